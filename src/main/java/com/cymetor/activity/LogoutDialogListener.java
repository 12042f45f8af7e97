package com.cymetor.activity;

import android.content.Intent;

import com.cymetor.util.AppUtils;
import com.cymetor.view.OnDialogButtonListener;
import com.ixrozo.extralib.support.AppState;

/**
 * OK on "确认注销当前用户吗？": forgets the logged-in user, closes the screens and opens the login.
 */
final class LogoutDialogListener implements OnDialogButtonListener {
	final UserCenterActivity activity;

	LogoutDialogListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onButtonClick(int buttonIndex) {
		if (buttonIndex == 1) {
			activity.recordPageEnd("0");
			// Only the stored password is removed. Other default preferences stay.
			AppUtils.getDefaultPreferences(activity).edit().remove("password").commit();
			// State is reset before the login screen opens, so the login starts with no user.
			AppState.getInstance().resetAll();
			BaseActivity.disableSlideAnimation();
			activity.startActivity(new Intent(activity, LoginActivity.class));
		}
	}
}
