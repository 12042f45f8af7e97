package com.cymetor.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The pull-to-refresh's handler: once the account is refreshed (message 1), the screens that show
 * it are told (cn.tallk.balance.update), as after the application's balance query.
 */
final class RefreshHandler extends Handler {
	final Context context;

	RefreshHandler(Context context) {
		// Uses the main looper, so handleMessage runs on the UI thread whichever thread builds it.
		super(Looper.getMainLooper());
		this.context = context;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Other message codes are ignored.
		if (msg.what == 1) {
			context.sendBroadcast(new Intent("cn.tallk.balance.update"));
		}
	}
}
