package com.cymetor.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.ApiClient;

import org.json.JSONObject;

/**
 * Loads the next page of return records (mobile/return_record) into ReturnRecordActivity; the
 * answer's "more" tells whether another page follows.
 */
final class ReturnRecordTask extends AsyncTask<Object, Object, Object> {
	/**
	 * The activity is held for the whole request, and its page and loadingMore fields are read and
	 * written from this task.
	 */
	final ReturnRecordActivity activity;

	ReturnRecordTask(ReturnRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		ContentValues values = new ContentValues();
		// page only advances after a successful answer, so a failed page is asked for again on the
		// next load.
		values.put("page", activity.page);
		return ApiClient.requestWithValues("mobile/return_record", AppState.getInstance().account,
				AppState.getInstance().password, values);
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		String error = AppUtils.getErrorReason(json);
		if (error == null) {
			// A missing "more" reads as 0 and stops further loading.
			activity.loadingMore = json.optInt("more") == 1;
			activity.page++;
		}
		// The activity gets either the error text or the "list" array, which is null when the key
		// is missing.
		ReturnRecordActivity.onRecordsLoaded(activity, error != null ? error : json.optJSONArray("list"));
	}
}
