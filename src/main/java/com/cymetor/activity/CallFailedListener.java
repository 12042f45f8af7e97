package com.cymetor.activity;

import com.cymetor.view.OnDialogButtonListener;

/**
 * 拨号失败提示窗口的按钮回调: 关闭拨号界面
 * 
 */
final class CallFailedListener implements OnDialogButtonListener {

	/** 父节点 */
	final CallingActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	CallFailedListener(CallingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(int buttonIndex) {
		// Any button closes the calling screen. The index is not checked.
		activity.finish();
	}
}
