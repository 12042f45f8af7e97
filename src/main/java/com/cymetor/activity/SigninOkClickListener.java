package com.cymetor.activity;

import android.content.Intent;
import android.view.View;

final class SigninOkClickListener implements View.OnClickListener {
	final DialogAct activity;

	SigninOkClickListener(DialogAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Opens the sign-in screen first, then closes this dialog.
		activity.startActivity(new Intent(activity, SigninActivity.class));
		activity.dismiss();
	}
}
