package com.cymetor.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.ApiClient;

import org.json.JSONObject;

/**
 * Loads the next page of gift records (mobile/gift_record) into GiveRecordAct; the answer's
 * "more" tells whether another page follows.
 */
final class LoadRecordsTask extends AsyncTask<Object, Object, Object> {
	final GiveRecordAct activity;

	LoadRecordsTask(GiveRecordAct activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		ContentValues values = new ContentValues();
		// page is read when the task runs. It advances only after a good answer.
		values.put("page", activity.page);
		return ApiClient.requestWithValues("mobile/gift_record", AppState.getInstance().account,
				AppState.getInstance().password, values);
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		String error = AppUtils.getErrorReason(json);
		// A failed answer keeps page and hasMore unchanged, so the next load asks for the same
		// page.
		if (error == null) {
			activity.hasMore = json.optInt("more") == 1;
			activity.page++;
		}
		// Passes the error text on failure. Otherwise it passes the list array, which is null if
		// the answer has none.
		GiveRecordAct.onRecordsLoaded(activity, error != null ? error : json.optJSONArray("list"));
	}
}
