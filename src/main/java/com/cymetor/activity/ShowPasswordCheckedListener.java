package com.cymetor.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.widget.CompoundButton;

/**
 * 显示或隐藏三个密码输入框的内容
 * 
 */
final class ShowPasswordCheckedListener implements CompoundButton.OnCheckedChangeListener {

	/** 父节点 */
	final PasswordSetActivity activity;

	ShowPasswordCheckedListener(PasswordSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked shows the text plainly, and unchecked masks it.
		TransformationMethod method = isChecked ? HideReturnsTransformationMethod.getInstance()
				: PasswordTransformationMethod.getInstance();
		// All three fields get the same method, so they always switch together.
		activity.passwordEdit.setTransformationMethod(method);
		activity.newPasswordEdit.setTransformationMethod(method);
		activity.confirmPasswordEdit.setTransformationMethod(method);
	}
}
