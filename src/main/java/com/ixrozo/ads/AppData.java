package com.ixrozo.ads;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.Serializable;

/**
 * One app of the app wall: what the list and the detail show, and its state, read from the
 * package manager and DownloadManager: 0 not downloaded, 2 downloaded, 3 installed, 4
 * downloading. Its download id is kept in the prefs "com.ixrozo.ads" under the app id.
 */
public class AppData implements Serializable {
	/**
	 * All fields are final, so a new AppData is built when the data changes.
	 */
	private final String appId, name, des, size, version, detail, iconUrl, apkUrl, award;
	private final String[] desImagesUrl;
	private final boolean done;

	/** done: the award for this app was already received. */
	public AppData(String appId, String name, String des, String size, String version, String detail,
			String iconUrl, String[] desImagesUrl, String apkUrl, String award, boolean done) {
		this.appId = appId;
		this.name = name;
		this.des = des;
		this.size = size;
		this.version = version;
		this.detail = detail;
		this.iconUrl = iconUrl;
		this.desImagesUrl = desImagesUrl;
		this.apkUrl = apkUrl;
		this.award = award;
		this.done = done;
	}

	public String getAppId() {
		return appId;
	}

	public String getName() {
		return name;
	}

	public String getDes() {
		return des;
	}

	public String getSize() {
		return size;
	}

	public String getVersion() {
		return version;
	}

	public String getDetail() {
		return detail;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String[] getDesImagesUrl() {
		return desImagesUrl;
	}

	public String getAward() {
		return award;
	}

	public boolean hasDone() {
		return done;
	}

	/** The award can still be earned: the app was not on the phone already. */
	public boolean isValid(Context c) {
		// A downloaded but not installed app still counts as valid.
		return getState(c) != 3;
	}

	private static SharedPreferences prefs(Context c) {
		return c.getSharedPreferences("com.ixrozo.ads", Context.MODE_PRIVATE);
	}

	public long getDownloadId(Context c) {
		// -1 means no download was ever started, and a query for it finds no row, which gives
		// state 0.
		return prefs(c).getLong(appId, -1);
	}

	public int getState(Context c) {
		try {
			// Checked first, so an installed app is 3 whatever its download status.
			c.getPackageManager().getPackageInfo(appId, 0);
			return 3;
		} catch (Exception e) {
		}
		Cursor cursor = ((DownloadManager) c.getSystemService(Context.DOWNLOAD_SERVICE))
				.query(new DownloadManager.Query().setFilterById(getDownloadId(c)));
		// An empty cursor gives status 0, the same as a failed download.
		int status = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) : 0;
		cursor.close();
		// Pending, running and paused all map to 4, and state 1 is never returned.
		return status == DownloadManager.STATUS_SUCCESSFUL ? 2
				: status == DownloadManager.STATUS_FAILED || status == 0 ? 0 : 4;
	}

	public String getStateString(Context c) {
		// Indexed by getState(), and the empty entry at 1 is never used.
		return new String[] { "下载", "", "安装", "打开", "下载中" }[getState(c)];
	}

	/** Downloads the app into Downloads and tells the screens that its state changed. */
	public void download(Context c) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
		request.setTitle(name);
		// The file is always named after appId.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, appId + ".apk");
		long id = ((DownloadManager) c.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
		// A new download replaces the stored id, so only the latest one is tracked. It is saved
		// before the broadcast, so receivers see the new state.
		prefs(c).edit().putLong(appId, id).commit();
		c.sendBroadcast(new Intent("com.ixrozo.adsdk.update.applist").putExtra("code", 0));
	}

	public void install(Context c) {
		// The Uri is null unless the tracked download completed, so call this only in state 2.
		Uri apk = ((DownloadManager) c.getSystemService(Context.DOWNLOAD_SERVICE)).getUriForDownloadedFile(getDownloadId(c));
		c.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(apk, "application/vnd.android.package-archive")
				.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
	}

	public void openApp(Context c) {
		// The launch intent is null when the package is missing or has no launcher activity, so
		// call this only in state 3.
		c.startActivity(c.getPackageManager().getLaunchIntentForPackage(appId));
	}

	public void openDownloadList(Context c) {
		c.startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
	}
}
