package com.cymetor.activity;

import android.os.AsyncTask;

import com.cymetor.util.AppUtils;

/**
 * Sets the family number. No server action for it is named anywhere in the code, so no request is
 * made and the answer is the one for no reply.
 */
final class SetFamilyPhoneTask extends AsyncTask<String, Object, Object> {
	final FamilyPhoneActivity activity;
	final String phone;

	SetFamilyPhoneTask(FamilyPhoneActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	protected final Object doInBackground(String... params) {
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		activity.dismissProgress();
		activity.showHintDialog(AppUtils.getErrorMessage(null));
	}
}
