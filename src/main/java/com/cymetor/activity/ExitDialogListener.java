package com.cymetor.activity;

import com.cymetor.view.OnDialogButtonListener;

/**
 * OK on "确认退出吗？": closes every screen of the app.
 */
final class ExitDialogListener implements OnDialogButtonListener {
	final UserCenterActivity activity;

	ExitDialogListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onButtonClick(int buttonIndex) {
		// Only index 1, the OK button, acts. Any other index does nothing here.
		if (buttonIndex == 1) {
			activity.recordPageEnd("0");
			BaseActivity.disableSlideAnimation();
		}
	}
}
