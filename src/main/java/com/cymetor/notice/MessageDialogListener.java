package com.cymetor.notice;

import android.content.Context;
import android.content.Intent;

import com.cymetor.activity.BaseActivity;
import com.cymetor.activity.DialogAct;
import com.cymetor.model.Message2;
import com.cymetor.util.AppUtils;
import com.cymetor.view.OnDialogButtonListener;
import com.ixrozo.lib.calllog.ApkDownloader;

final class MessageDialogListener implements OnDialogButtonListener {

	@Override
	public final void onButtonClick(int paramInt) {
		messageHelper.dialogShowing = false;
		messageHelper.currentMessage = null;
		messageHelper.updateState(message.getId(), "");
		if (paramInt == 0) {
			messageHelper.showNext(context);
		} else if ("UpdateActivity".equals(message.getAction())) {
			if (ApkDownloader.getInstance().getState(context) == 2) {
				Intent localIntent = new Intent("com.tallk.downloaded");
				localIntent.setClass(context, DialogAct.class);
				context.startActivity(localIntent);
			} else {
				ApkDownloader.getInstance().startDownload(context, message.getDownloadUrl(), AppUtils.getVersionCode(context));
			}
		} else {
			BaseActivity.slideActivity(context, message.getAction());
		}
		if (messageHelper.queue.size() == 0) {
			Intent localIntent = new Intent("cn.tallk.notice.center");
			context.sendBroadcast(localIntent);
		}
	}

	private final Message2 message;
	private final Context context;
	final MessageHelper messageHelper;

	MessageDialogListener(MessageHelper paramMessageHelper, Message2 paramMessage2, Context paramContext) {
		messageHelper = paramMessageHelper;
		message = paramMessage2;
		context = paramContext;
	}
}
