/*
 * Handles a button press on a pop-up message dialog opened by MessageHelper.showNext. It clears
 * the helper's dialog state and sets the message row's state to "". Button 0 shows the next queued
 * message; other buttons start the update flow or open the message's action. When the queue is
 * empty it broadcasts the notice-center intent.
 */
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
	public final void onButtonClick(int buttonIndex) {
		// Clearing these first lets showNext open another dialog and stops enqueue from skipping
		// this message.
		messageHelper.dialogShowing = false;
		messageHelper.currentMessage = null;
		messageHelper.updateState(message.getId(), "");
		if (buttonIndex == 0) {
			messageHelper.showNext(context);
		} else if ("UpdateActivity".equals(message.getAction())) {
			// A downloader state of 2 opens DialogAct with the downloaded action; any other state
			// starts downloading the message's URL.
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
		// Checked after showNext has already removed the next message, so pressing button 0 on the
		// second-to-last message also sends the broadcast.
		if (messageHelper.queue.size() == 0) {
			Intent localIntent = new Intent("cn.tallk.notice.center");
			context.sendBroadcast(localIntent);
		}
	}

	private final Message2 message;
	private final Context context;
	final MessageHelper messageHelper;

	MessageDialogListener(MessageHelper messageHelper, Message2 message, Context context) {
		this.messageHelper = messageHelper;
		this.message = message;
		this.context = context;
	}
}
