/*
 * One prize entry whose name and amount are read from JSON, with an empty string and 0 as defaults
 * for missing keys.
 */
package com.ixrozo.extralib.b;

import java.io.Serializable;

import org.json.JSONObject;

public final class Prize implements Serializable {

	private String name;
	// 奖品数量
	private int amount;

	public Prize(JSONObject item) {
		name = item.optString("prizeName");
		amount = item.optInt("mount");
	}
}
