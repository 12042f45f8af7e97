package com.cymetor.activity;

import android.content.Intent;

import com.cymetor.view.OnDialogButtonListener;

/**
 * 密码取回成功："马上修改"打开密码设置页面
 * 
 */
final class PasswordDialogListener implements OnDialogButtonListener {

	/** 父节点 */
	final FindPasswordActivity activity;
	final String username;
	final String password;

	PasswordDialogListener(FindPasswordActivity activity, String username, String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	public final void onButtonClick(int buttonIndex) {
		// Every button index opens the password screen with the recovered account and password;
		// the find-password screen then closes.
		Intent intent = new Intent(activity, PasswordSetActivity.class);
		intent.putExtra("username", username);
		intent.putExtra("password", password);
		activity.startActivityWithAnim(intent);
		activity.finish();
	}
}
