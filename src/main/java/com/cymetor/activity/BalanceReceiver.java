package com.cymetor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the account again when the balance query has answered (cn.tallk.balance.update).
 */
final class BalanceReceiver extends BroadcastReceiver {
	final BalanceActivity activity;

	BalanceReceiver(BalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// This also runs when the query failed, since the update broadcast is always sent. The old
		// balance then shows.
		activity.refreshBalance();
	}
}
