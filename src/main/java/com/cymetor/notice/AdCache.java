/*
 * Caches ad images and their actions for one page on the device. AdFetchTask downloads each image
 * through downloadPic into a private file named page plus index, and keeps the ad count and each
 * index's action in SharedPreferences named after the page. getBitmapAt, getBitmap and getAction
 * read that cache back. refresh sets loading, posts message 3 once if cached ads already exist,
 * then starts a background fetch, and the task clears loading when it ends.
 */
package com.cymetor.notice;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import com.ixrozo.lib.ApiClient;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public final class AdCache {
	String lastUpdate = "0";
	String page;
	Context context;
	Handler handler;
	String apiPath;
	private boolean adShown;
	boolean loading;

	public AdCache(Context context, Handler handler, String page) {
		this(context, "mobile/getAds", handler, page);
	}

	public AdCache(Context context, String apiPath, Handler handler, String page) {
		this.context = context;
		this.handler = handler;
		this.page = page;
		this.apiPath = apiPath;
	}

	/**
	 * The bytes are decoded only to check that they form an image; the raw bytes are what gets
	 * written. Returns false on null data, undecodable data or any exception.
	 */
	final boolean downloadPic(String url, String fileName) {
		boolean result = false;
		try {
			byte[] data = ApiClient.fetchBytes(url);
			if (data != null) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				if (bitmap == null) {
					Log.w("UpdateADS", "can't downPic:" + url);
				} else {
					OutputStream output = this.context.openFileOutput(fileName, Context.MODE_PRIVATE);
					output.write(data);
					output.close();
					result = true;
				}
			}

		} catch (Exception e) {
			Log.e("UpdateADS", "downPic exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * Returns null when the file is missing, cannot be read or does not decode as an image.
	 */
	private Bitmap loadLocalBitmap(String fileName) {
		Bitmap bitmap = null;
		try {
			File file = this.context.getFileStreamPath(fileName);
			InputStream input = null;
			if (file.exists()) {
				input = this.context.openFileInput(fileName);
			}
			if (input != null) {
				byte[] data = new byte[input.available()];
				input.read(data);
				input.close();
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			}
		} catch (Exception e) {
			Log.e("UpdateADS", "getLocalBitmap (" + fileName + ") Exception:" + e.getMessage());
		}

		return bitmap;
	}

	public final Bitmap getBitmapAt(int index) {
		return loadLocalBitmap(this.page + "" + index);
	}

	/**
	 * Tries page+"0", page+"1" and so on below the stored count, and returns the first image that
	 * loads; the count always comes from this cache's own page prefs, even when another page is
	 * passed.
	 */
	public final Bitmap getBitmap(String page) {
		Bitmap bitmap = null;
		int count = getAdCount();
		for (int i = 0; i < count; i++) {
			bitmap = loadLocalBitmap(page + "" + i);
			if (bitmap != null) {
				break;
			}
		}

		return bitmap;
	}

	public final int getAdCount() {
		return getPrefs().getInt("adCount", 0);
	}

	final SharedPreferences getPrefs() {
		return this.context.getSharedPreferences("" + this.page, Context.MODE_PRIVATE);
	}

	/**
	 * The index is appended as text, so 2 reads the key "action2".
	 */
	public final String getAction(Object index) {
		return getPrefs().getString("action" + index, null);
	}

	public final void refresh() {
		// The loading flag stops a second fetch from starting while one is still running.
		if (!this.loading) {
			this.loading = true;
			// adShown limits this early message for already cached ads to once per instance.
			if ((!this.adShown) && (getAdCount() > 0) && (this.handler != null)) {
				this.adShown = true;
				this.handler.sendEmptyMessage(3);
			}
			new AdFetchTask(this).execute();
		}
	}
}
