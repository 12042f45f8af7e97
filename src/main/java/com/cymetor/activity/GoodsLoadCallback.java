package com.cymetor.activity;

import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.ApiClient;
import com.ixrozo.lib.DataCallback;

import org.json.JSONObject;

/**
 * Loads the recharge packages from the server, keeps them as "chargeJson" and shows them.
 */
final class GoodsLoadCallback implements DataCallback {
	final RechargeActivity activity;

	GoodsLoadCallback(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object load() {
		return ApiClient.request("mobile/getGoodsList", AppState.getInstance().account,
				AppState.getInstance().password);
	}

	@Override
	public final void accept(Object data) {
		JSONObject json = (JSONObject) data;
		// Only a good answer is stored and shown. On failure, the earlier chargeJson stays.
		if (json != null && json.optInt("result", -1) == 0) {
			// Stored before it is shown, so a later failed load still leaves this list saved.
			activity.getChargePrefs().edit().putString("chargeJson", json.toString()).commit();
			activity.initData(json);
		}
	}
}
