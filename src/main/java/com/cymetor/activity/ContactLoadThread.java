package com.cymetor.activity;

import android.content.Intent;

import com.ixrozo.lib.calllog.ContactManager;

/**
 * Loads the contacts after login; with none found init retries once, a second later.
 */
final class ContactLoadThread extends Thread {
	final DotalkApplication application;

	ContactLoadThread(DotalkApplication application) {
		this.application = application;
		// As a daemon thread, it does not keep the process alive.
		setDaemon(true);
	}

	@Override
	public final void run() {
		ContactManager.getInstance().init(application, null);
		// Sent after init returns, so receivers read the loaded contacts.
		application.sendBroadcast(new Intent("cn.tallk.contact.update"));
	}
}
