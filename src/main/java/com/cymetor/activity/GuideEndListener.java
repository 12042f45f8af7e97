package com.cymetor.activity;

import android.view.View;

/**
 * Ends the guides through finishGuides when its view is clicked.
 */
final class GuideEndListener implements View.OnClickListener {
	final GuidesActivity activity;

	GuideEndListener(GuidesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		GuidesActivity.finishGuides(activity);
	}
}
