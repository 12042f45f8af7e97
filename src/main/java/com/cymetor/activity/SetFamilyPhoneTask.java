package com.cymetor.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.ApiClient;

import org.json.JSONObject;

/**
 * Sets the family number on the server (mobile/set_family), then shows the server's state again.
 */
final class SetFamilyPhoneTask extends AsyncTask<String, Object, Object> {
	final FamilyPhoneActivity activity;
	/**
	 * The number comes from the constructor, and the arguments given to execute are ignored.
	 */
	final String phone;

	SetFamilyPhoneTask(FamilyPhoneActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	protected final Object doInBackground(String... params) {
		ContentValues values = new ContentValues();
		values.put("phone", phone);
		return ApiClient.requestWithValues("mobile/set_family", AppState.getInstance().account,
				AppState.getInstance().password, values);
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The progress is closed first, so it also goes away when the request fails.
		activity.dismissProgress();
		String error = AppUtils.getErrorReason((JSONObject) result);
		if (error == null) {
			// On success the server's state is read back instead of showing the number locally.
			FamilyPhoneActivity.refreshFamilyInfo(activity);
		} else {
			activity.showHintDialog(error);
		}
	}
}
