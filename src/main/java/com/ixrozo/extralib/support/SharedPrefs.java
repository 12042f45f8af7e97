package com.ixrozo.extralib.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrozo.extralib.LibraryInit;

/**
 * A named preference file of the library, opened through LibraryInit.appContext when first used.
 */
public final class SharedPrefs {
	private final String name;

	public SharedPrefs(String name) {
		this.name = name;
	}

	private SharedPreferences prefs() {
		// Opened on every call, not held, so LibraryInit.appContext must be set before the first
		// get or put.
		return LibraryInit.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String getName() {
		return name;
	}

	public String getString(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	public void putString(String key, String value) {
		// commit writes to disk synchronously on the calling thread.
		prefs().edit().putString(key, value).commit();
	}

	public long getLong(String key) {
		// A missing key reads as 0. Use contains to tell it apart from a stored 0.
		return prefs().getLong(key, 0);
	}

	public void putLong(String key, long value) {
		prefs().edit().putLong(key, value).commit();
	}

	public boolean contains(String key) {
		return prefs().contains(key);
	}
}
