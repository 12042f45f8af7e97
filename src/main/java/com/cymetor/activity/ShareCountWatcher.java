package com.cymetor.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters the message may still take.
 */
final class ShareCountWatcher implements TextWatcher {
	final ShareActivity activity;

	ShareCountWatcher(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Nothing here clamps the count, so it goes negative past the limit; with maxLength 140
		// and 150 characters it shows -10.
		activity.countView.setText(String.valueOf(activity.maxLength - s.length()));
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
