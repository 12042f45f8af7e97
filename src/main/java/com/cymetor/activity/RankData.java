/*
 * Holds one ranking row parsed from JSON as display strings. isUp needs upOrDown to be exactly
 * "up", and the rank gets a matching arrow, so rank 3 rising reads "3↑". A missing or non-numeric
 * key is logged and leaves that field and the later ones null.
 */
package com.cymetor.activity;

import android.util.Log;

import org.json.JSONObject;

/**
 * 排行数据
 * 
 */
final class RankData {

	/** 父节点 */
	final InviteRankActivity activity;

	/** 是否上升 */
	boolean isUp;
	/** 排名 */
	String rankText;
	/** 用户id */
	String uid;
	/** 次数 */
	String count;
	/** 金额 */
	String amount;

	/**
	 * 构造函数
	 * 
	 * @param object
	 */
	RankData(InviteRankActivity activity, JSONObject object) {
		this.activity = activity;
		try {
			this.isUp = "up".equals(object.optString("upOrDown"));
			this.rankText = object.getInt("rank") + (isUp ? "↑" : "↓");
			this.uid = object.getString("uid");
			this.count = object.getInt("count") + "";
			this.amount = object.getInt("amount") + "";
		} catch (Exception e) {
			Log.e("InviteRankActivity", "init RankData error:" + e.toString());
		}
	}
}
