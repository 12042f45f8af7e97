package com.cymetor.activity;

import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.ApiClient;
import com.ixrozo.lib.DataCallback;

import org.json.JSONObject;

/**
 * Signs the user in for today, then shows the reward and the new totals.
 */
final class SigninCheckinCallback implements DataCallback {
	final SigninActivity activity;

	SigninCheckinCallback(SigninActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object load() {
		return ApiClient.request("mobile/doCheckin", AppState.getInstance().account,
				AppState.getInstance().password);
	}

	@Override
	public final void accept(Object data) {
		// Closed before parsing, so the progress also goes away on a bad answer.
		activity.dismissProgress();
		JSONObject json = (JSONObject) data;
		String err = null;
		try {
			// After an exception, err holds what this call returned before it, or null if this
			// call threw.
			err = AppUtils.parseErrorReason(json);
			// The result code is recorded as the page-end value, and "-1" is recorded when it
			// can't be read.
			activity.recordPageEnd(json.getInt("result") + "");
			if (json.getInt("result") == 0) {
				SigninQueryCallback.applyStatus(activity, json);
				activity.showHintDialog(json.getString("content"));
				// The balance is refreshed only after a successful sign-in.
				activity.getDotalkApp().updateBalance();
				return;
			}
		} catch (Exception e) {
			activity.recordPageEnd("-1");
		}
		activity.showHintDialog(err);
	}
}
