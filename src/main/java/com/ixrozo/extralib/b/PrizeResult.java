/*
 * Prize record holding a first value, a message and a list of Prize entries, built either from
 * given strings or from JSON.
 */
package com.ixrozo.extralib.b;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 中奖记录
 * 
 */
public final class PrizeResult implements Serializable {

	private String first;
	private List prizes;

	private String message;

	public PrizeResult(String first, String message) {
		this.first = first;
		this.message = message;
		this.prizes = null;

		if (this.prizes == null) {
			this.prizes = new ArrayList();
		}
	}

	public PrizeResult(JSONObject object) {
		message = object.optString("msg");
		first = object.optString("first");

		// The list is created before the array check, so it is empty rather than null when the
		// list key is absent.
		prizes = new ArrayList();

		// 解析中奖记录
		JSONArray array = object.optJSONArray("list");
		if (array == null) {
			return;
		}

		for (int i = 0; i < array.length(); ++i) {
			JSONObject item = array.optJSONObject(i);
			prizes.add(new Prize(item));
		}
	}

	public final String getMessage() {
		return message;
	}
}
