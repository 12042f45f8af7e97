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
		LotteryActivity.highlightItem(activity, msg.what);
		// resultIndex reaches 11 only after the tenth and final draw. It is then reset and the result
		// is reported.
		if (activity.resultIndex == 11) {
			// 重置为默认值-1
			activity.resultIndex = -1;
			LotteryActivity.stopDrawing(activity);
			// -100 marks no prize.
			if (activity.drawingPosition == -100) {
				// 表示没中奖
				LotteryActivity.openResultDialog(activity, 2);
			} else {
				// 否则表示中奖
				LotteryActivity.openResultDialog(activity, 0);
			}
		}
	}
}
