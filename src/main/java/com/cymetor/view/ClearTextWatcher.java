/*
 * Asks its ClearEditText to update its clear icon on every text change; the before and after
 * callbacks do nothing.
 */
package com.cymetor.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框文本监听
 */

final class ClearTextWatcher implements TextWatcher
{
	final ClearEditText editText;

	ClearTextWatcher(ClearEditText editText) {
		this.editText = editText;
	}

	@Override
	public final void afterTextChanged(Editable s) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		editText.updateClearIcon();
	}
}
