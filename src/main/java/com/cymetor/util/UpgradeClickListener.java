/*
 * Handles the upgrade dialog's buttons. On index 1 it starts downloading url, passing the
 * installed version code, and when startDownload returns 2 it opens DialogAct with the
 * "com.tallk.downloaded" action. Other indices do nothing.
 */
package com.cymetor.util;

import android.content.Context;
import android.content.Intent;

import com.cymetor.activity.DialogAct;
import com.cymetor.view.OnDialogButtonListener;
import com.ixrozo.lib.calllog.ApkDownloader;

final class UpgradeClickListener implements OnDialogButtonListener {

	private final Context context;
	private final String url;

	UpgradeClickListener(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	@Override
	public void onButtonClick(int which) {
		if (which == 1) {
			ApkDownloader apkDownloader = ApkDownloader.getInstance();
			int state = apkDownloader.startDownload(context, url, AppUtils.getVersionCode(context));
			if (state == 2) {
				Intent intent = new Intent("com.tallk.downloaded");
				intent.setClass(context, DialogAct.class);
				context.startActivity(intent);
			}
		}
	}
}
