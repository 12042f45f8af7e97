package com.cymetor.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 密码输入监听
 * 
 */
final class PasswordSetTextWatcher implements TextWatcher {

	/** 父节点 */
	final PasswordSetActivity activity;

	PasswordSetTextWatcher(PasswordSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * All three callbacks are empty, so typing in the watched field triggers nothing here.
	 */
	@Override
	public void afterTextChanged(Editable s) {
	}
}
