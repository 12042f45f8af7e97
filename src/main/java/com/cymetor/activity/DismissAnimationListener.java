package com.cymetor.activity;

import android.view.animation.Animation;

/**
 * Closes the dialog screen once its exit animation ends.
 */
final class DismissAnimationListener implements Animation.AnimationListener {
	final DialogAct activity;

	DismissAnimationListener(DialogAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.finish();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
