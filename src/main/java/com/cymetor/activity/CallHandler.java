package com.cymetor.activity;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

/**
 * 拨号界面的Handler: 0 拨号请求的返回结果, 1 等待超时
 * 
 */
final class CallHandler extends Handler {

	/** 父节点 */
	final CallingActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	CallHandler(CallingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// obj is the HashMap from ApiClient.call, posted by CallStateThread.
			activity.handleCallResult((HashMap) msg.obj);
			break;
		case 1:
			// Closes the screen on timeout. Other message codes are ignored.
			activity.finish();
			break;
		default:
			break;
		}
	}
}
