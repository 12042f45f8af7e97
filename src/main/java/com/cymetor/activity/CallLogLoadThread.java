package com.cymetor.activity;

import android.content.Intent;

import com.ixrozo.lib.calllog.CallLogManager;

/**
 * Loads the call log after login; with an empty log init retries once, a second later.
 */
final class CallLogLoadThread extends Thread {
	final DotalkApplication application;

	CallLogLoadThread(DotalkApplication application) {
		this.application = application;
		// As a daemon thread, it does not keep the process alive.
		setDaemon(true);
	}

	@Override
	public final void run() {
		CallLogManager.getInstance().init(application);
		// Sent after init returns, so receivers read the loaded log.
		application.sendBroadcast(new Intent("cn.tallk.calllog.update"));
	}
}
