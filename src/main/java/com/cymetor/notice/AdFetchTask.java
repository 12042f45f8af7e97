package com.cymetor.notice;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.ApiClient;
import com.cymetor.util.AppUtils;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

final class AdFetchTask extends AsyncTask {
	final AdCache owner;

	AdFetchTask(AdCache paramAdCache) {
		this.owner = paramAdCache;
	}

	protected final Object doInBackground(Object[] paramArrayOfObject) {
		Object localObject1 = null;
		String str3 = AppUtils.formatDate(new Date(), "");
		if (str3.equals(this.owner.lastUpdate)) {
			return null;
		}
		ContentValues contentValues = new ContentValues();
		int i = this.owner.getPrefs().getInt("showSeq", 0);
		contentValues.put("showSeq", i);
		contentValues.put("page", this.owner.page);
		String str2 = AppState.getInstance().account != null ? AppState.getInstance().account : "10000";
		String str1 = AppState.getInstance().password != null ? AppState.getInstance().password : "10000";
		JSONObject jsonObject = ApiClient.requestWithValues(this.owner.apiPath, str2, str1, contentValues);
		SharedPreferences.Editor editor = this.owner.getPrefs().edit();
		int j = 0;
		if (jsonObject != null) {
			try {
				int result = jsonObject.getInt("result");
				if (result == 0) {
					int pushId = jsonObject.getInt("showSeq");
					JSONArray localJSONArray = jsonObject.getJSONArray("list");
					if ((localJSONArray != null) && (localJSONArray.length() > 0)) {
						for (int k = 0; k < localJSONArray.length(); k++) {
							JSONObject localJSONObject = localJSONArray.getJSONObject(k);
							String str4 = localJSONObject.isNull("action") ? null : localJSONObject.getString("action");
							String str5 = localJSONObject.isNull("page") ? null : localJSONObject.getString("page");
							String str6 = localJSONObject.isNull("downUrl") ? null : localJSONObject.getString("downUrl");
							boolean bol = this.owner.downloadPic(str6, str5 + "" + j);
							if (bol) {
								editor.putString("action" + j, str4);
								j++;
							}
						}
						if (j == localJSONArray.length()) {
							editor.putInt("showSeq", pushId);
						}
						if (j > 0) {
							localObject1 = new Object();
						}
					}
					this.owner.lastUpdate = str3;
				}
			} catch (Exception localException) {
				Log.e("UpdateADS", "parser josn exception:" + localException.getMessage());
			}
		}

		if (j != 0) {
			editor.putInt("adCount", j);
		}
		editor.commit();
		return localObject1;
	}

	protected final void onPostExecute(Object paramObject) {
		this.owner.loading = false;
		if ((paramObject != null) && (this.owner.handler != null)) {
			this.owner.handler.sendEmptyMessage(3);
		}
	}
}
