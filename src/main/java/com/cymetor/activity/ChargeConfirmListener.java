package com.cymetor.activity;

import com.cymetor.view.OnDialogButtonListener;

/**
 * 开通去电显号确认窗口的按钮回调
 * 
 */
final class ChargeConfirmListener implements OnDialogButtonListener {

	/** 父节点 */
	final DisplayActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	ChargeConfirmListener(DisplayActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any button other than index 1 does nothing.
	 */
	@Override
	public void onButtonClick(int buttonIndex) {
		// Index 1 is the confirm button.
		if (buttonIndex == 1) {
			DisplayActivity.renew(activity, activity);
		}
	}
}
