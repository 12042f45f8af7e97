/*
 * Shows an invitation ranking: the current user's rank, count and amount in three text views,
 * above a list of ranked entries. onCreate first paints JSON cached under "invite.rank" in the
 * user preferences, then starts a query task without a progress dialog. With no cache, or when
 * parsing fails, it queries with a progress dialog instead. updateRank turns the JSON into
 * RankData items and notifies the adapter.
 */
package com.cymetor.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.cymetor.R;
import com.cymetor.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteRankActivity extends AdsActivity {

	private TextView myRankView;
	private TextView myCountView;
	private TextView myAmountView;
	ListView rankList;
	List rankItems;
	RankAdapter rankAdapter;

	/**
	 * Throws JSONException when "ranklist" is missing, leaving rankItems cleared but the adapter
	 * not notified. A missing or null "currentUser" keeps the header views' previous values.
	 */
	final void updateRank(JSONObject json) throws JSONException {
		if (!json.isNull("currentUser")) {// 我的排名
			JSONObject item = json.getJSONObject("currentUser");
			RankData rd = new RankData(this,
					item);
			myRankView.setText(rd.rankText);
			myCountView.setText(rd.count);
			myAmountView.setText(rd.amount);
		}

		// Clearing first means a refresh replaces entries rather than appending duplicates.
		rankItems.clear();

		JSONArray ja = json.getJSONArray("ranklist");
		for (int i = 0; i < ja.length(); i++) {
			JSONObject item = ja.getJSONObject(i);
			RankData rd = new RankData(this,
					item);
			rankItems.add(rd);
			new StringBuilder(String.valueOf(i)).append(": ").append(item.toString()).toString();
		}
		rankAdapter.notifyDataSetChanged();

	}

	/**
	 * The progress flag is passed to the task as well, so a silent refresh shows no dialog at any
	 * point.
	 */
	private void loadRank(boolean showProgress) {
		if (showProgress) {
			showProgress(
					"",
					"正在查询...",
					true);
		}
		new InviteRankQueryTask(this, showProgress).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_invite_rank);
		setTitleText("邀请记录");

		findViewById(R.id.btn_invite_more).setOnClickListener(
				new FinishClickListener(this));

		myRankView = (TextView) findViewById(R.id.tv_myrank);
		myCountView = (TextView) findViewById(R.id.tv_mycount);
		myAmountView = (TextView) findViewById(R.id.tv_myamount);
		// Must exist before updateRank runs, because updateRank clears and refills it.
		rankItems = new ArrayList();
		rankList = (ListView) findViewById(R.id.lvcharts);
		rankAdapter = new RankAdapter(this);
		rankList.setAdapter(rankAdapter);

		try {
			SharedPreferences sp = AppUtils.getUserPreferences(this);
			String str = sp.getString("invite.rank", null);
			if (str != null) {
				// 缓存
				JSONObject json = new JSONObject(str);
				updateRank(json);
				// Cached ranks appear at once, and the silent query then refreshes them.
				loadRank(false);
			} else {
				// 没有则下载
				loadRank(true);
			}
		} catch (Exception ex) {
			// A corrupt cache or a bad field lands here and falls back to a visible query. The
			// partly updated views are left as they are.
			Log.e("InviteRankActivity", "init error:" + ex.toString());
			loadRank(true);
		}
		setupAds();
	}

}
