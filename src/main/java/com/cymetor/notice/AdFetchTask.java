/*
 * Fetches ads in the background for its AdCache, skipping the request when lastUpdate already
 * equals today's formatted date. It sends the stored showSeq and the page with the saved account
 * and password, or "10000" for each if unset. It downloads each listed image and records its
 * action and the total count in the page prefs. onPostExecute clears the loading flag and posts
 * message 3 when at least one image was saved.
 */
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

	AdFetchTask(AdCache owner) {
		this.owner = owner;
	}

	/**
	 * An early null return still reaches onPostExecute, which clears loading.
	 */
	protected final Object doInBackground(Object[] params) {
		Object result = null;
		String today = AppUtils.formatDate(new Date(), "");
		if (today.equals(this.owner.lastUpdate)) {
			return null;
		}
		ContentValues contentValues = new ContentValues();
		int showSeq = this.owner.getPrefs().getInt("showSeq", 0);
		contentValues.put("showSeq", showSeq);
		contentValues.put("page", this.owner.page);
		String username = AppState.getInstance().account != null ? AppState.getInstance().account : "10000";
		String password = AppState.getInstance().password != null ? AppState.getInstance().password : "10000";
		JSONObject jsonObject = ApiClient.requestWithValues(this.owner.apiPath, username, password, contentValues);
		SharedPreferences.Editor editor = this.owner.getPrefs().edit();
		int count = 0;
		if (jsonObject != null) {
			try {
				if (jsonObject.getInt("result") == 0) {
					int newShowSeq = jsonObject.getInt("showSeq");
					JSONArray list = jsonObject.getJSONArray("list");
					if ((list != null) && (list.length() > 0)) {
						for (int i = 0; i < list.length(); i++) {
							JSONObject ad = list.getJSONObject(i);
							String action = ad.isNull("action") ? null : ad.getString("action");
							String page = ad.isNull("page") ? null : ad.getString("page");
							String downUrl = ad.isNull("downUrl") ? null : ad.getString("downUrl");
							// Files are numbered by count, not i, so saved images stay contiguous:
							// with three ads where the second fails, files 0 and 1 hold the first
							// and third.
							boolean saved = this.owner.downloadPic(downUrl, page + "" + count);
							if (saved) {
								editor.putString("action" + count, action);
								count++;
							}
						}
						// showSeq advances only when every image saved, so after a partial
						// download a later request sends the old sequence.
						if (count == list.length()) {
							editor.putInt("showSeq", newShowSeq);
						}
						if (count > 0) {
							result = new Object();
						}
					}
					// Set on any reply with result 0, even an empty list, so later refreshes that
					// day skip the network; after an error or exception it stays unchanged and a
					// refresh retries.
					this.owner.lastUpdate = today;
				}
			} catch (Exception e) {
				Log.e("UpdateADS", "parser josn exception:" + e.getMessage());
			}
		}

		// A failed or empty fetch keeps the earlier adCount, so previously cached images stay
		// readable.
		if (count != 0) {
			editor.putInt("adCount", count);
		}
		editor.commit();
		return result;
	}

	protected final void onPostExecute(Object result) {
		this.owner.loading = false;
		if ((result != null) && (this.owner.handler != null)) {
			this.owner.handler.sendEmptyMessage(3);
		}
	}
}
