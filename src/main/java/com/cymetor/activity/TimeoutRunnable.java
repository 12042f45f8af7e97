package com.cymetor.activity;

/**
 * 注册超时：30秒内没有收到帐号密码短信
 * 
 */
final class TimeoutRunnable implements Runnable {

	/** 父节点 */
	final BaseRLActivity activity;

	TimeoutRunnable(BaseRLActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// After the timeout, the login flow goes on without the SMS.
		activity.onPostLogin();
	}
}
