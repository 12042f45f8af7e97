/*
 * Scrolls the activity's hit list text down one line every three seconds while it holds more lines
 * than fit, and jumps back to the top once it has scrolled past the end.
 */
package com.cymetor.activity;

/**
 * 滚动监听者
 * 
 */
final class AutoScrollRunnable implements Runnable {

	/** 父节点 */
	final LotteryActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	AutoScrollRunnable(LotteryActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// 获取高度
		final int height = activity.hitListText.getHeight();
		// 获取scroller值
		final int scrollerY = activity.hitListText.getScrollY();
		// 标签高度
		final int perLineHeight = activity.hitListText.getLineHeight();
		int lineCount = activity.hitListText.getLineCount();
		// Scroll offset at which the last line reaches the bottom edge; for example 10 lines of 20
		// px with no padding and a height of 60 give 200 - 60 = 140.
		final int maxScoller = activity.hitListText.getLineCount()
				* activity.hitListText.getLineHeight()
				+ activity.hitListText.getPaddingTop()
				+ activity.hitListText.getPaddingBottom()
				- activity.hitListText.getHeight();
		final int count = (int) Math.floor(height / perLineHeight);
		if (lineCount > count) {
			activity.hitListText.invalidate();
			// 当滚动条到最底部的时候
			if (scrollerY > maxScoller) {
				// Past the end, scroll back by a whole number of lines that covers maxScoller;
				// with the numbers above, scrollY goes 140 then 160, and 160 moves back by (7 + 1)
				// * 20 = 160 to 0.
				activity.hitListText.scrollBy(0, -(maxScoller / perLineHeight + 1)
						* perLineHeight);
			} else {
				activity.hitListText.scrollBy(0, perLineHeight);
			}
			// Reschedules itself only while the text overflows, so the loop stops once lineCount
			// fits within count.
			activity.hitHandler.postDelayed(this, 3000);
		}
	}
}
