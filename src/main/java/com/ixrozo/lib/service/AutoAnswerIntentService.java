package com.ixrozo.lib.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.telecom.TelecomManager;

/**
 * Answers the ringing call; PhoneReceiver then sees the offhook state.
 */
public class AutoAnswerIntentService extends IntentService {

	public AutoAnswerIntentService() {
		super("AutoAnswerIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		TelecomManager tm = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
		// This needs the answer-calls permission. IntentService runs it on its worker thread, not
		// the main thread.
		tm.acceptRingingCall();
	}
}
