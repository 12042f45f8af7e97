package com.cymetor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the contact list when contacts or number locations change.
 */
final class ContactUpdateReceiver extends BroadcastReceiver {
	final ContactsActivity activity;

	ContactUpdateReceiver(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The reload goes through scheduleRefresh instead of running inside onReceive.
		ContactsActivity.scheduleRefresh(activity);
	}
}
