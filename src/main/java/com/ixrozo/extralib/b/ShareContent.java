/*
 * Saves and loads share text under a per-type key in one shared store; type 2 maps to DrawContent,
 * 3 to PrizeContent, and any other value to NormalContent.
 */
package com.ixrozo.extralib.b;

import com.ixrozo.extralib.LibraryInit;
import com.ixrozo.extralib.support.SharedPrefs;

import java.io.Serializable;

import org.json.JSONObject;

public final class ShareContent implements Serializable {

	/** 分享内容 */
	private String content;

	private static SharedPrefs preferences = new SharedPrefs("ShareContent");

	static {
		LibraryInit.readDebugFlag();
	}

	public ShareContent(JSONObject object) {
		content = object.optString("content");
	}

	public static String loadContent(int type) {
		// Passes null as the default, for types never saved.
		return preferences.getString(keyFor(type), null);
	}

	/** 根据类型获取句柄 */
	private static String keyFor(int type) {
		switch (type) {
		case 2:
			return "DrawContent";
		case 3:
			return "PrizeContent";
		default:
			return "NormalContent";
		}
	}

	public final String getContent() {
		return content;
	}

	public final void saveContent(int type) {
		preferences.putString(keyFor(type), content);
	}

}
