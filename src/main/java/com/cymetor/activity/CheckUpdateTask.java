package com.cymetor.activity;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.ApiClient;

/**
 * Asks mobile/upgrade for the newest version and shows the upgrade dialog.
 */
final class CheckUpdateTask extends AsyncTask<Object, Object, JSONObject> {
	final BaseActivity activity;
	final Context context;

	CheckUpdateTask(BaseActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	protected final JSONObject doInBackground(Object... params) {
		ContentValues vals = new ContentValues();
		// The package name is sent so the answer is for this app's package.
		vals.put("packageName", context.getPackageName());
		return ApiClient.requestWithValues("mobile/upgrade", AppState.getInstance().account,
				AppState.getInstance().password, vals);
	}

	@Override
	protected final void onPostExecute(JSONObject json) {
		// Dismissed before either outcome, so the progress never stays on screen.
		activity.dismissProgress();
		// A null answer or any result other than 0 counts as failure.
		if (json == null || json.optInt("result", -1) != 0) {
			activity.recordPageEnd("fail");
			activity.showNoNetDialog(false);
			return;
		}
		activity.recordPageEnd("ok");
		// The last argument is true only when "must" is an empty string. A missing key gives
		// false.
		AppUtils.showUpgradeDialog(json.optInt("upgradeCode"), json.optString("downUrl"),
				json.optString("description"), context, "".equals(json.opt("must")));
	}
}
