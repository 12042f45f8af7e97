package com.cymetor.activity;

import android.os.AsyncTask;

import com.cymetor.R;
import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.ApiClient;

import java.util.HashMap;

/**
 * 修改密码
 * 
 */
final class ResetPasswordTask extends AsyncTask<String, Void, HashMap> {

	/** 父节点 */
	final PasswordSetActivity activity;
	final String oldPassword;
	final String newPassword;
	final String userName;

	ResetPasswordTask(PasswordSetActivity activity, String oldPassword, String newPassword, String userName) {
		this.activity = activity;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.userName = userName;
	}

	@Override
	protected void onPreExecute() {
		// The progress is shown on the main thread before the request starts.
		activity.showProgress("", activity.getStringRes(R.string.request_pro), false);
	}

	@Override
	protected HashMap doInBackground(String... params) {
		return ApiClient.changePassword(oldPassword, newPassword, userName);
	}

	@Override
	protected void onPostExecute(HashMap data) {
		String result = String.valueOf(data.get("result"));
		activity.recordPageEnd(result);
		String message;
		if ("0".equals(result)) {
			// The new password goes to the default preferences and to AppState, so later requests
			// that read AppState.password use it.
			AppUtils.getDefaultPreferences(activity).edit().putString("password", newPassword).commit();
			AppState.getInstance().password = newPassword;
			message = "密码修改成功";
		} else {
			message = AppUtils.getErrorMessage(data);
		}
		// onVerifyResult gets the message on success and on failure alike.
		activity.onVerifyResult(message);
	}
}
