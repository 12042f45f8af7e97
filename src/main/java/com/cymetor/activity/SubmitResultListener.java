package com.cymetor.activity;

import com.cymetor.view.OnDialogButtonListener;

/**
 * 取回密码提交成功的提示：页面保留，等待密码短信
 * 
 */
final class SubmitResultListener implements OnDialogButtonListener {

	/** 父节点 */
	final FindPasswordActivity activity;

	SubmitResultListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	/**
	 * No button closes the screen or starts anything.
	 */
	@Override
	public final void onButtonClick(int buttonIndex) {
	}
}
