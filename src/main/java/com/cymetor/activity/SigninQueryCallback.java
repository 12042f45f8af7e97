package com.cymetor.activity;

import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.ApiClient;
import com.ixrozo.lib.DataCallback;

import org.json.JSONObject;

/**
 * Asks the server for the sign-in totals and whether the user has signed in today.
 */
final class SigninQueryCallback implements DataCallback {
	final SigninActivity activity;

	SigninQueryCallback(SigninActivity activity) {
		this.activity = activity;
	}

	/**
	 * Shows the totals of a sign-in reply and keeps them for the next start of the screen.
	 */
	static void applyStatus(SigninActivity activity, JSONObject json) {
		// Missing keys become 0, and a missing "signed" means not signed in today.
		activity.totalMinutes = json.optInt("total");
		activity.totalDays = json.optInt("totalData");
		activity.vipDays = json.optInt("totalVip");
		activity.continueDays = json.optInt("continueDay");
		activity.signedToday = json.optInt("signed") == 1;
		// Only the four totals are kept, not "signed". commit writes them before the views
		// refresh.
		AppUtils.getUserPreferences(activity).edit().putInt("signin.prev.total", activity.totalMinutes)
				.putInt("signin.prev.totalData", activity.totalDays).putInt("signin.prev.totalVip", activity.vipDays)
				.putInt("signin.prev.continueDay", activity.continueDays).commit();
		// Runs after all fields are set, so the views show the new totals together.
		activity.refreshViews();
	}

	@Override
	public final Object load() {
		return ApiClient.request("mobile/initCheckinPage", AppState.getInstance().account,
				AppState.getInstance().password);
	}

	@Override
	public final void accept(Object data) {
		JSONObject json = (JSONObject) data;
		String err = null;
		try {
			err = AppUtils.parseErrorReason(json);
			// "-1" is recorded instead when the result can't be read.
			activity.recordPageEnd(json.getInt("result") + "");
			if (json.getInt("result") == 0) {
				applyStatus(activity, json);
				return;
			}
		} catch (Exception e) {
			activity.recordPageEnd("-1");
		}
		// Any failure, including an unreadable answer, offers a retry rather than a plain hint.
		SigninActivity.showRetryDialog(activity, err);
	}
}
