/*
 * Refreshes the call log list on the handler's thread: message 0 calls notifyDataSetChanged on the
 * activity's call adapter and every other code is ignored. CallLogMenuClickListener sends 0 after
 * deleting records.
 */
package com.cymetor.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 刷新通话记录列表的Handler
 * 
 */
final class KeypadHandler extends Handler {

	/** 父节点 */
	final KeypadActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	KeypadHandler(KeypadActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 0:
			activity.callAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
