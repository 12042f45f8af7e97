package com.cymetor.activity;

import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.ApiClient;

/**
 * 发送回拨请求的线程, 结果交给CallHandler
 * 
 */
final class CallStateThread extends Thread {

	/** 父节点 */
	final CallingActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	CallStateThread(CallingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AppState state = AppState.getInstance();
		// 去电显号: 开通且已打开时才带上display
		String display = !state.hasNoRemainingDays()
				&& AppUtils.getUserPreferences(activity).getBoolean("call.display", false) ? "1" : null;
		// The request blocks this thread. display is null unless days remain and call.display is
		// on, which defaults to off.
		activity.callHandler.obtainMessage(0,
				ApiClient.call(state.account, state.password, activity.phoneNumber, display))
				.sendToTarget();
	}
}
