package com.cymetor.activity;

import android.view.animation.Animation;

/**
 * 拨号指示图标转完一圈后再转
 * 
 */
final class WheelAnimationListener implements Animation.AnimationListener {

	/** 父节点 */
	final CallingActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	WheelAnimationListener(CallingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The animation is started again only while the screen is open, which ends the loop once
		// the activity finishes.
		if (!activity.isFinishing()) {
			activity.rotateWheel();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
