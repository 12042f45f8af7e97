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
		application.sendBroadcast(new Intent("cn.tallk.balance.will.update"));
		AppState state = AppState.getInstance();
		JSONObject result = null;
		for (int i = 0; result == null && i < application.retryLimit; i++) {
			application.balanceAttempt = i;
			result = ApiClient.request("mobile/search_account", state.lastError, state.inviteUrl);
		}
		if (result != null && result.optInt("result", -1) == 0) {
			state.balance = result.optString("basicbalance");
			state.sessionToken = result.optString("phone", state.sessionToken);
			state.shareUrl = result.optString("valid_date");
			state.extra = result.optString("calltime");
			state.message = result.optString("vip_validtime");
			state.amount = result.optString("giftbalance");
			state.updateUrl = result.optString("giftsum");
			state.updateTitle = result.optString("rebundsum");
			state.items = result.optJSONArray("packagelist");
			// as view/AccountRefreshTask: the account's minutes plus those of its monthly packages
			state.pageIndex = result.optInt("calltime");
			for (int i = 0; state.items != null && i < state.items.length(); i++) {
				JSONObject p = state.items.optJSONObject(i);
				if ("包月".equals(p.optString("packagetitle"))) {
					state.pageIndex += p.optInt("call_time");
				}
			}
			state.updateStatus = AppUtils.getUpdatedAtText();
		}
		DotalkApplication.clearQueryFlag(application);
		application.sendBroadcast(new Intent("cn.tallk.balance.update"));
	}
}
