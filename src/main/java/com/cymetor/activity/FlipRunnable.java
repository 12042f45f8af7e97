package com.cymetor.activity;

/**
 * 广告轮播：显示下一张图片
 * 
 */
final class FlipRunnable implements Runnable {

	/** 父节点 */
	final AdsActivity activity;

	FlipRunnable(AdsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Wraps around. With 3 images, the index runs 1, 2, 0, 1.
		activity.index = (activity.index + 1) % activity.adImages.length;
		activity.flipper.setDisplayedChild(activity.index);
		for (int i = 0; i < activity.dotImages.length; i++) {
			// The shown image's dot is disabled, and all others are enabled.
			activity.dotImages[i].setEnabled(i != activity.index);
		}
		// Reposts itself every 5 seconds.
		activity.handler.postDelayed(this, 5000L);
	}
}
