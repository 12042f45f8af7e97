package com.cymetor.activity;

import android.os.Message;

/**
 * 抽奖工作线程
 * 
 */
final class LotteryDrawRunnable implements Runnable {

	/** 抽奖页面 */
	final LotteryActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	LotteryDrawRunnable(LotteryActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			// 第一次随机显示九宫格
			Message msgr = new Message();
			msgr.what = LotteryActivity.randomPosition();
			int lastPosition = msgr.what;
			//通知Handler进行增减该选择项的数量
			activity.handler.sendMessage(msgr);
			// 先抽10次奖
			activity.resultIndex = 1;
			// Ten counted steps. The delay grows from 200 to 400, 800 and 1200 ms, so the spin
			// slows down.
			while (activity.resultIndex <= 10) {
				msgr = new Message();
				// 处理展现用图片显示位置
				msgr.what = LotteryActivity.randomPosition();
				// A repeated position is skipped and not counted: the decrement and the later
				// increment cancel out.
				if (lastPosition != msgr.what) {
					if (activity.resultIndex <= 4)
						Thread.sleep(200);
					else if (activity.resultIndex <= 7)
						Thread.sleep(400);
					else if (activity.resultIndex <= 9)
						Thread.sleep(800);
					else if (activity.resultIndex == 10) {
						Thread.sleep(1200);
						// The final step shows the real result position instead of a random one.
						activity.updateDrawingPosition();
						System.out
								.println("drawingPosition的值为：---------》"
										+ activity.drawingPosition);
						msgr.what = activity.drawingPosition;
					}
					//通知Handler进行函数内容更新
					if (activity.resultIndex < 10)
						activity.handler.sendMessage(msgr);
					lastPosition = msgr.what;
				} else {
					// 同一张图片不显示，本次不计数
					activity.resultIndex--;
				}
				// After step 10, resultIndex becomes 11, which LotteryHandler waits for.
				activity.resultIndex++;
			}
			// Sent once resultIndex is 11, so LotteryHandler sees it with the final position.
			activity.handler.sendMessage(msgr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
