package com.cymetor.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * 点击"显示密码"一行时切换勾选框
 * 
 */
final class ShowPasswordClickListener implements View.OnClickListener {

	/** 父节点 */
	final PasswordSetActivity activity;
	final CheckBox checkBox;

	ShowPasswordClickListener(PasswordSetActivity activity, CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		// toggle() goes through setChecked and its change listener, so clicking the row acts like
		// clicking the box.
		checkBox.toggle();
	}
}
