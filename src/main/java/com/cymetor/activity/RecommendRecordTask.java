package com.cymetor.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.SimpleAdapter;

import com.cymetor.R;
import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.ApiClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the invite records (mobile/recommend_record) into RecommendRecordAct: one row per friend
 * recommended (num, account, total = how often), their count, or the no-record panel.
 */
final class RecommendRecordTask extends AsyncTask<Object, Object, Object> {
	final RecommendRecordAct activity;

	RecommendRecordTask(RecommendRecordAct activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return ApiClient.request("mobile/recommend_record", AppState.getInstance().account,
				AppState.getInstance().password);
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		String error = AppUtils.getErrorReason(json);
		// The page-end record gets "0" on success, else the error text.
		activity.recordPageEnd(error == null ? "0" : error);
		if (error != null) {
			activity.showHintDialog(error);
			return;
		}
		String[] keys = { "num", "account", "total" };
		JSONArray list = json.optJSONArray("list");
		// Each row holds all three keys; a missing key is stored as an empty string.
		for (int i = 0; i < list.length(); i++) {
			Map<String, String> row = new HashMap<String, String>();
			for (String key : keys) {
				row.put(key, list.optJSONObject(i).optString(key));
			}
			// Rows are appended to activity.records without clearing it first.
			activity.records.add(row);
		}
		// keys and the view ids pair by index: num to tvNum, account to tvAccount, total to
		// tvTotal.
		activity.recommendList.setAdapter(new SimpleAdapter(activity, activity.records, R.layout.layout_item_recommend,
				keys, new int[] { R.id.tvNum, R.id.tvAccount, R.id.tvTotal }));
		activity.totalLabel.setText("共邀请" + activity.records.size() + "位好友");
		// The no-record panel shows only when records is empty.
		activity.findViewById(R.id.linNoRecord).setVisibility(activity.records.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
