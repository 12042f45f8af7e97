package com.cymetor.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 单个密码输入框的输入监听
 * 
 */
final class InputTextWatcher implements TextWatcher {

	/** 父节点 */
	final PasswordSetActivity activity;
	final EditText editText;

	InputTextWatcher(PasswordSetActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
