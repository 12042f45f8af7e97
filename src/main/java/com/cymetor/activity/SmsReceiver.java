package com.cymetor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * 收到短信时读取短信内容
 * 
 */
final class SmsReceiver extends BroadcastReceiver {

	/** 父节点 */
	final BaseRLActivity activity;

	SmsReceiver(BaseRLActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		StringBuilder sms = new StringBuilder();
		// A long SMS arrives in parts, and they are joined in order into one text.
		for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
			sms.append(message.getMessageBody());
		}
		activity.handleSmsCredentials(sms.toString());
	}
}
