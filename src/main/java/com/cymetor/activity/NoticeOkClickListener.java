package com.cymetor.activity;

import android.view.View;

/**
 * The OK button of a DialogAct notice moves on to the next notice.
 */
final class NoticeOkClickListener implements View.OnClickListener {
	final DialogAct activity;

	NoticeOkClickListener(DialogAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showNextNotice();
	}
}
