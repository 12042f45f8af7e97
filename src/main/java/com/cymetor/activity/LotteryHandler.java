package com.cymetor.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 通知Handler
 * 
 */
final class LotteryHandler extends Handler {

	/** 父窗口 */
	final LotteryActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	LotteryHandler(LotteryActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 进行抽奖
		activity.drawLottery(msg.what);
		// drawStep reaches 11 only after the tenth and final draw. It is then reset and the result
		// is reported.
		if (activity.drawStep == 11) {
			// 重置为默认值-1
			activity.drawStep = -1;
			// -100 marks no prize.
			if (activity.drawingPosition == -100) {
				// 表示没中奖
				activity.sendRequest(2);
			} else {
				// 否则表示中奖
				activity.sendRequest(0);
			}
		}
	}
}
