package com.cymetor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 回拨电话已接通时关闭拨号界面
 * 
 */
final class OffHookReceiver extends BroadcastReceiver {

	/** 父节点 */
	final CallingActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	OffHookReceiver(CallingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any broadcast this receiver gets closes the calling screen; the intent is not examined.
		activity.finish();
	}
}
