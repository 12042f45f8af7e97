/*
 * Handles messages for the ads screen: a message whose what is 3 calls AdsActivity.showAds with
 * the stored activity, and any other code is ignored.
 */
package com.cymetor.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 广告控制动作
 * 
 */
final class AdsHandler extends Handler {

	/** 父节点 */
	final AdsActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	AdsHandler(AdsActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 3:
			AdsActivity.showAds(activity);
			break;
		}
	}
}
