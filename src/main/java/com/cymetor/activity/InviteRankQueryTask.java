/*
 * Fetches the invite ranking from the server in the background and applies it on the UI thread. A
 * successful reply, with result 0, is cached as raw JSON under invite.rank and passed to the
 * activity's updateRank; a null reply or any other result is turned into an error text that is
 * shown only when showError was set.
 */
package com.cymetor.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.ApiClient;

import org.json.JSONObject;

/**
 * 排行榜查询动作
 * 
 */
final class InviteRankQueryTask extends
		AsyncTask<Object, Void, Object> {

	/** 是否提示错误 */
	private final boolean showError;

	/** 父节点 */
	final InviteRankActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 * @param showError
	 */
	InviteRankQueryTask(InviteRankActivity activity,
			boolean showError) {
		this.activity = activity;
		this.showError = showError;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return ApiClient.request("mobile/getTop",
				AppState.getInstance().account,
				AppState.getInstance().password);
	}

	@Override
	protected void onPostExecute(Object result) {
		activity.dismissProgress();
		JSONObject json = (JSONObject) result;
		String message = null;
		try {
			// An exception in this block, such as a missing result key, is only logged and leaves
			// message null, so no dialog appears.
			if (json == null || json.getInt("result") != 0) {
				message = AppUtils.parseErrorReason(json);
			} else {
				activity.getSecondaryPreferences().edit()
						.putString("invite.rank", json.toString()).commit();
				activity.updateRank(json);
			}
		} catch (Exception e) {
			Log.e("InviteRankActivity", "queryAction error:" + e.toString());
		}
		if (showError && message != null) {
			activity.showHintDialog(message);
		}
	}

}
