/*
 * Asks for the dial pad to be hidden on every touch event by broadcasting keypad.state false,
 * which KeypadReceiver handles; returning false leaves the event to the touched view, so scrolling
 * and clicks still work.
 */
package com.cymetor.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸时通知收起数字键盘
 * 
 */
final class KeypadTouchListener implements View.OnTouchListener {

	/** 父节点 */
	final KeypadActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	KeypadTouchListener(KeypadActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Intent intentKeyPad = new Intent("cn.tallk.keypad.state");
		intentKeyPad.putExtra("state", false);
		activity.sendBroadcast(intentKeyPad);
		return false;
	}
}
