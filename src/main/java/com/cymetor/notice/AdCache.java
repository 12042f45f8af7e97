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

	public AdCache(Context paramContext, Handler paramHandler, String paramString) {
		this(paramContext, "mobile/getAds", paramHandler, paramString);
	}

	public AdCache(Context paramContext, String paramString1, Handler paramHandler, String paramString2) {
		this.context = paramContext;
		this.handler = paramHandler;
		this.page = paramString2;
		this.apiPath = paramString1;
	}

	final boolean downloadPic(String url, String fileName) {
		boolean result = false;
		try {
			byte[] data = ApiClient.fetchBytes(url);
			if (data != null) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				if (bitmap == null) {
					Log.w("UpdateADS", "can't downPic:" + url);
				} else {
					OutputStream output = this.context.openFileOutput(fileName, 0);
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

	private Bitmap loadLocalBitmap(String paramString) {
		Bitmap bitmap = null;
		try {
			File localFile = this.context.getFileStreamPath(paramString);
			InputStream localObject = null;
			if (localFile.exists()) {
				localObject = this.context.openFileInput(paramString);
			}
			if (localObject != null) {
				byte[] arrayOfByte = new byte[localObject.available()];
				localObject.read(arrayOfByte);
				localObject.close();
				bitmap = BitmapFactory.decodeByteArray(arrayOfByte, 0, arrayOfByte.length);
			}
		} catch (Exception localException) {
			Log.e("UpdateADS", "getLocalBitmap (" + paramString + ") Exception:" + localException.getMessage());
		}

		return bitmap;
	}

	public final Bitmap getBitmapAt(int paramInt) {
		return loadLocalBitmap(this.page + "" + paramInt);
	}

	public final Bitmap getBitmap(String paramString) {
		Bitmap bitmap = null;
		int i = getAdCount();
		for (int j = 0; j < i; j++) {
			bitmap = loadLocalBitmap(paramString + "" + j);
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
		return this.context.getSharedPreferences("" + this.page, 0);
	}

	public final String getAction(Object paramObject) {
		return getPrefs().getString("action" + paramObject, null);
	}

	public final void refresh() {
		if (!this.loading) {
			this.loading = true;
			if ((!this.adShown) && (getAdCount() > 0) && (this.handler != null)) {
				this.adShown = true;
				this.handler.sendEmptyMessage(3);
			}
			new AdFetchTask(this).execute();
		}
	}
}
