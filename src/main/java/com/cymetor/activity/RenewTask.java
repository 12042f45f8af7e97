package com.cymetor.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.ApiClient;

import org.json.JSONObject;

/**
 * 去电显号续费动作
 * 
 */
final class RenewTask extends AsyncTask<String, Void, Object> {

	/** 上下文 */
	private final Context context;

	/** 父节点 */
	final DisplayActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 * @param context
	 */
	RenewTask(DisplayActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	protected Object doInBackground(String... params) {
		return ApiClient.request("mobile/renew_display",
				AppState.getInstance().account,
				AppState.getInstance().password);
	}

	@Override
	protected void onPostExecute(Object result) {
		activity.dismissProgress();
		JSONObject json = (JSONObject) result;
		String message = "去电显号已开通";
		try {
			// A null reply or a non-zero result shows the server's reason; otherwise the success
			// text stays.
			if (json == null || json.getInt("result") != 0) {
				message = AppUtils.parseErrorReason(json);
			} else {
				// 扣费后刷新余额和去电显号的有效期
				activity.getDotalkApp().updateBalance();
			}
		} catch (Exception e) {
			Log.e("DisplayActivity", "renew error:" + e.toString());
		}
		activity.showHintDialog(message);
	}
}
