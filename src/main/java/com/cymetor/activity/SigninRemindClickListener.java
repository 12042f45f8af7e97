package com.cymetor.activity;

import android.view.View;
import android.widget.CheckBox;

final class SigninRemindClickListener implements View.OnClickListener {
	final SigninActivity activity;
	final CheckBox checkBox;

	SigninRemindClickListener(SigninActivity activity, CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}

	@Override
	public final void onClick(View v) {
		// toggle() fires the box's change listener, so the row behaves like the box.
		checkBox.toggle();
	}
}
