package com.cymetor.activity;

import android.content.Intent;

import com.ixrozo.lib.calllog.ContactManager;

/**
 * Loads the contacts after login; init blocks until a contact is found.
 */
final class BackgroundTaskTwo extends Thread {
	final DotalkApplication application;

	BackgroundTaskTwo(DotalkApplication application) {
		this.application = application;
		setDaemon(true);
	}

	@Override
	public final void run() {
		ContactManager.getInstance().init(application, null);
		application.sendBroadcast(new Intent("cn.tallk.contact.update"));
	}
}
