package com.cymetor.activity;

import android.content.ContentValues;

import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.ApiClient;
import com.ixrozo.lib.DataCallback;

import org.json.JSONObject;

/**
 * Sends the recommended numbers to the server, then shows its answer; a sent recommendation
 * clears the screen.
 */
final class RecommendCallback implements DataCallback {
	final RecommendActivity activity;

	RecommendCallback(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object load() {
		ContentValues cv = new ContentValues();
		cv.put("phones", activity.phones);
		return ApiClient.requestWithValues("mobile/recommend", AppState.getInstance().account,
				AppState.getInstance().password, cv);
	}

	@Override
	public final void accept(Object data) {
		activity.dismissProgress();
		JSONObject json = (JSONObject) data;
		String message;
		try {
			// The error text comes first; it is replaced by the server's "content" only when
			// result is 0.
			message = AppUtils.parseErrorReason(json);
			activity.recordPageEnd(json.getInt("result") + "");
			if (json.getInt("result") == 0) {
				message = json.getString("content");
				activity.contactNames.clear();
				activity.contactNums.clear();
				activity.numberInput.setText("");
				activity.showPicked();
			}
		} catch (Exception e) {
			message = "与服务器连接失败, 请检查网络!";
		}
		activity.showHintDialog(message);
	}
}
