/*
 * Keeps a lazily created singleton over one private SharedPreferences file named by PREFERENCE_DM,
 * with a single shared editor for all writes. getInstance creates the instance on first use and
 * calls initPrefs again on every call, so a failed lookup is retried with the caller's context.
 * Each put commits synchronously, and JSON objects are stored as their string form.
 */
package cn.dm.android.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public final class PreferenceStore {

	private static final String PREFERENCE_DM = "PREFERENCE_DM";

	private static PreferenceStore instance;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	private PreferenceStore(Context context) {
		this.initPrefs(context);
	}

	public static PreferenceStore getInstance(Context context) {
		if (null == instance) {
			instance = new PreferenceStore(context);
		}

		// initPrefs does nothing when both prefs and editor are already set, so this only does
		// work after an earlier attempt left them null.
		instance.initPrefs(context);

		return instance;
	}

	private void initPrefs(Context context) {
		if (null == prefs || null == editor) {
			try {
				prefs = context.getSharedPreferences(PREFERENCE_DM, Context.MODE_PRIVATE);
				editor = prefs.edit();
			} catch (Exception e) {
			}
		}
	}

	public final String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public final void putString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	public final boolean getBoolean(String key) {
		// A key that was never written reads as true.
		return prefs.getBoolean(key, true);
	}

	public final int getInt(String key) {
		// A key that was never written reads as 0.
		return prefs.getInt(key, 0);
	}

	public final void putInt(String key, int value) {
		if (editor != null) {
			editor.putInt(key, value);
			editor.commit();
		}
	}

	public final JSONObject getJson(String key) {
		String objString = getString(key, "");
		JSONObject object = null;
		try {
			object = new JSONObject(objString);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return object;

	}

	public final void putJson(String key, JSONObject value) {
		putString(key, value.toString());
	}

}
