package com.cymetor.activity;

import com.ixrozo.extralib.support.PayCallback;

/**
 * Shows the result of an online payment on the recharge screen; after a payment the balance is
 * refreshed.
 */
final class RechargePayListener extends PayCallback {
	final RechargeWayActivity activity;

	RechargePayListener(RechargeWayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(String msg) {
		// Success and failure both show the message; only success refreshes the balance.
		activity.showToast(msg);
		activity.getDotalkApp().updateBalance();
	}

	@Override
	public final void onFailure(String msg) {
		activity.showToast(msg);
	}
}
