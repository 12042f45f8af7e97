package com.cymetor.activity;

import android.view.View;

final class SigninCancelClickListener implements View.OnClickListener {
	final DialogAct activity;

	SigninCancelClickListener(DialogAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Closes the dialog without opening the sign-in screen.
		activity.dismiss();
	}
}
