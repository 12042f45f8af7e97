/*
 * Handles the dialog offering outgoing-call display: button index 1 opens DisplayActivity, and any
 * other index does nothing.
 */
package com.cymetor.activity;

import com.cymetor.view.OnDialogButtonListener;

/**
 * 开通去电显示提示窗口的按钮回调
 * 
 */
final class VipUpgradeCallback implements OnDialogButtonListener {

	/** 父节点 */
	final CallDisplayToggleListener parent;

	VipUpgradeCallback(CallDisplayToggleListener parent) {
		this.parent = parent;
	}

	@Override
	public void onButtonClick(int buttonIndex) {
		if (buttonIndex == 1) {
			parent.activity.startActivityOfClass(DisplayActivity.class);
		}
	}

}
