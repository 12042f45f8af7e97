/*
 * Gives the QZone web share page the same red, white-titled title bar, followed by
 * TitleBarStyler's QZone title step.
 */
package com.cymetor.share;

import android.annotation.SuppressLint;

import cn.sharesdk.tencent.qzone.QZoneWebShareAdapter;

import com.ixrozo.share.TitleBarStyler;

@SuppressLint("ResourceAsColor")
public class MyQZoneAuthorizeAdapter extends QZoneWebShareAdapter {

	@Override
	public void onCreate() {
		new TitleBarStyler(getTitleLayout())
			.setRedBackground()
			.setWhiteTitleColor()
			.setTitleHeight()
			.setQzoneTitle();
	}
}
