package com.cymetor.activity;

import android.os.AsyncTask;

import com.cymetor.util.AppUtils;

/**
 * Shows the family number's state. No server action for the family number is named anywhere in
 * the code, so no request is made and the stored state (user preferences family.*) is shown.
 */
final class QueryFamilyTask extends AsyncTask<Object, Object, Object> {
	final FamilyPhoneActivity activity;

	QueryFamilyTask(FamilyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		activity.dismissProgress();
		activity.showStatus(AppUtils.getUserPreferences(activity).getInt("family.status", 1));
	}
}
