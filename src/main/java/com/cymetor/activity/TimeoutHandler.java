package com.cymetor.activity;

import android.os.Handler;

/**
 * 注册超时及短信监听所用的Handler
 * 
 */
final class TimeoutHandler extends Handler {

	/** 父节点 */
	final BaseRLActivity activity;

	/**
	 * Bound to the looper of the creating thread, so it must be created on a thread that has one.
	 */
	TimeoutHandler(BaseRLActivity activity) {
		this.activity = activity;
	}
}
