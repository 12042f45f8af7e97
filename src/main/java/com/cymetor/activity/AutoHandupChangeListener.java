package com.cymetor.activity;

import android.widget.CompoundButton;

/**
 * Stores the auto-answer switch (default preference "auto.handup", read when a call is made).
 */
final class AutoHandupChangeListener implements CompoundButton.OnCheckedChangeListener {
	final UserCenterActivity activity;

	AutoHandupChangeListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// commit() writes to disk before returning, so the value is stored even if the process
		// ends right after.
		activity.getPreferences().edit().putBoolean("auto.handup", isChecked).commit();
	}
}
