package com.cymetor.activity;

import com.cymetor.view.OnDialogButtonListener;

final class SigninRetryListener implements OnDialogButtonListener {
	final SigninActivity activity;

	SigninRetryListener(SigninActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onButtonClick(int which) {
		// Only button 1 asks again, and any other button does nothing here.
		if (which == 1) {
			SigninActivity.requestStatus(activity);
		}
	}
}
