/*
 * Ties the dial pad's visibility to its slide animation: for a show animation the pad becomes
 * visible and the popup window is dismissed as it starts, and for a hide animation the pad is set
 * gone only when it ends, so the slide stays visible while it plays.
 */
package com.cymetor.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 滑动操作
 * 
 */
final class SlideAnimationListener implements Animation.AnimationListener {

	/** 是否显示 */
	private final boolean show;

	/** 父节点 */
	final KeypadActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 * @param show
	 */
	SlideAnimationListener(KeypadActivity activity, boolean show) {
		this.activity = activity;
		this.show = show;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (!show)
			activity.dialpad.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (show) {
			activity.dialpad.setVisibility(View.VISIBLE);
			activity.popupWindow.dismiss();
		}
	}
}
