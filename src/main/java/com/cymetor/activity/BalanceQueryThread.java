package com.cymetor.activity;

import android.content.Intent;

import org.json.JSONObject;

import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.ApiClient;

/**
 * Queries the account (mobile/search_account) and tells the screens about the new balance.
 */
final class BalanceQueryThread extends Thread {
	final DotalkApplication application;

	BalanceQueryThread(DotalkApplication application) {
		this.application = application;
	}

	@Override
	public final void run() {
		// Sent first, so listeners know a query is running. The update broadcast at the end
		// follows on failure as well.
		application.sendBroadcast(new Intent("cn.tallk.balance.will.update"));
		AppState state = AppState.getInstance();
		JSONObject result = null;
		// Retries while the answer is null, up to retryLimit attempts. With a limit of 0, no
		// request is made.
		for (int i = 0; result == null && i < application.retryLimit; i++) {
			application.balanceAttempt = i;
			result = ApiClient.request("mobile/search_account", state.account, state.password);
		}
		// A null answer or any result other than 0 leaves the old state as it was.
		if (result != null && result.optInt("result", -1) == 0) {
			state.balance = result.optString("basicbalance");
			state.phone = result.optString("phone", state.phone);
			state.validDate = result.optString("valid_date");
			state.callTime = result.optString("calltime");
			state.vipValidTime = result.optString("vip_validtime");
			state.giftBalance = result.optString("giftbalance");
			state.giftSum = result.optString("giftsum");
			state.rebundSum = result.optString("rebundsum");
			state.packages = result.optJSONArray("packagelist");
			// as view/AccountRefreshTask: the account's minutes plus those of its monthly packages
			state.callMinutes = result.optInt("calltime");
			// Example: calltime 30 and two 包月 packages of 100 and 50 give 180 minutes.
			for (int i = 0; state.packages != null && i < state.packages.length(); i++) {
				JSONObject p = state.packages.optJSONObject(i);
				if ("包月".equals(p.optString("packagetitle"))) {
					state.callMinutes += p.optInt("call_time");
				}
			}
			state.updatedAt = AppUtils.getUpdatedAtText();
		}
		// Cleared before the update broadcast, on the success path and the failure path alike.
		DotalkApplication.clearQueryFlag(application);
		application.sendBroadcast(new Intent("cn.tallk.balance.update"));
	}
}
