package com.cymetor.activity;

import android.widget.CompoundButton;

/**
 * Stores the key sound switch (default preference "openKeyVoice", read by the keypad).
 */
final class KeyVoiceChangeListener implements CompoundButton.OnCheckedChangeListener {
	final UserCenterActivity activity;

	KeyVoiceChangeListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Saved on every toggle with commit(), which writes before returning.
		activity.getPreferences().edit().putBoolean("openKeyVoice", isChecked).commit();
	}
}
