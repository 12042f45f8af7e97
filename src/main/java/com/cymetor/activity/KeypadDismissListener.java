/*
 * Resets the spinner arrow to its down-pointing icon whenever the attached popup window is
 * dismissed, however it was closed.
 */
package com.cymetor.activity;

import android.widget.PopupWindow;

import com.cymetor.R;

/**
 * 弹出菜单关闭时触发的动作
 * 
 */
final class KeypadDismissListener implements PopupWindow.OnDismissListener {

	/** 父节点 */
	final KeypadActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	KeypadDismissListener(KeypadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.spinnerIcon.setImageResource(R.drawable.arrow_down_icon);
	}
}
