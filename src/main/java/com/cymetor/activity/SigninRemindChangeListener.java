package com.cymetor.activity;

import android.widget.CompoundButton;

import com.cymetor.util.AppUtils;

final class SigninRemindChangeListener implements CompoundButton.OnCheckedChangeListener {
	final SigninActivity activity;

	SigninRemindChangeListener(SigninActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Written to the default preferences on every change, including one made through the row's
		// toggle.
		AppUtils.getDefaultPreferences(activity).edit().putBoolean("remind_signin", isChecked).commit();
	}
}
