package com.cymetor.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸新手引导图后关闭引导
 * 
 */
final class GuideTouchListener implements View.OnTouchListener {

	/** 父节点 */
	final BootstrapActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	GuideTouchListener(BootstrapActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.finish();
		// Returning true consumes the touch, so the first touch of any kind closes the guide.
		return true;
	}
}
