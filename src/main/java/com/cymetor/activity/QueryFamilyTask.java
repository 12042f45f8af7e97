package com.cymetor.activity;

import android.os.AsyncTask;

import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.ApiClient;

import org.json.JSONObject;

/**
 * Asks the server for the family number's state (mobile/query_family), keeps it in the user
 * preferences family.* and shows it; without an answer the stored state is shown.
 */
final class QueryFamilyTask extends AsyncTask<Object, Object, Object> {
	final FamilyPhoneActivity activity;

	QueryFamilyTask(FamilyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return ApiClient.request("mobile/query_family", AppState.getInstance().account,
				AppState.getInstance().password);
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		// Only an answer without an error reason overwrites the stored family.* values; otherwise
		// the last stored ones stay.
		if (AppUtils.getErrorReason(json) == null) {
			AppUtils.getUserPreferences(activity).edit().putInt("family.status", json.optInt("status"))
					.putString("family.msg", json.optString("msg")).putString("family.phone", json.optString("phone"))
					.commit();
		}
		activity.dismissProgress();
		// With no stored state, the status shown defaults to 1.
		activity.showStatus(AppUtils.getUserPreferences(activity).getInt("family.status", 1));
	}
}
