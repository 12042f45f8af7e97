package com.cymetor.activity;

import android.view.View;

/**
 * 广告点击：打开广告对应的页面
 * 
 */
final class AdClickListener implements View.OnClickListener {

	/** 父节点 */
	final AdsActivity activity;

	AdClickListener(AdsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag is the key that the ad loader maps to the page to open.
		BaseActivity.slideActivity(activity, activity.adLoader.getAction(v.getTag()));
	}
}
