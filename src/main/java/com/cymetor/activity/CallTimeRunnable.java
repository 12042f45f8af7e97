package com.cymetor.activity;

/**
 * 拨号倒计时, 每秒刷新一次直到0
 * 
 */
final class CallTimeRunnable implements Runnable {

	/** 父节点 */
	final CallingActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	CallTimeRunnable(CallingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.callTimeView.setText(String.valueOf(activity.countdown));
		// Shows 0 once, then stops. Example: countdown 3 shows 3, 2, 1, 0 over three seconds.
		if (activity.countdown > 0) {
			activity.countdown--;
			activity.callHandler.postDelayed(this, 1000);
		}
	}
}
