/*
 * Restyles the ShareSDK authorization page's title bar when it is created: red background, white
 * title and a fixed title height.
 */
package com.cymetor.share;

import android.annotation.SuppressLint;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

import com.ixrozo.share.TitleBarStyler;

@SuppressLint("ResourceAsColor")
public class MyAuthorizeAdapter extends AuthorizeAdapter {
	@Override
	public void onCreate() {
		new TitleBarStyler(getTitleLayout())
			.setRedBackground()
			.setWhiteTitleColor()
			.setTitleHeight();
	}
}
