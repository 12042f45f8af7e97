package com.cymetor.activity;

import android.os.AsyncTask;

import com.cymetor.util.AppUtils;

/**
 * Loads a page of gift records. No server action for them is named anywhere in the code, so no
 * request is made and the answer is the one for no reply.
 */
final class LoadRecordsTask extends AsyncTask<Object, Object, Object> {
	final GiveRecordAct activity;

	LoadRecordsTask(GiveRecordAct activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		GiveRecordAct.onRecordsLoaded(activity, AppUtils.getErrorMessage(null));
	}
}
