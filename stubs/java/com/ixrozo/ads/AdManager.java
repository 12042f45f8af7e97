package com.ixrozo.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's manager (ad services are not rebuilt). It keeps the app id and secret
 * it is set up with, opens the app list and hands it the apps of `apps`, which a run or a test
 * fills: none gives the empty state, a missing app id or secret the retry state (code 401).
 */
public class AdManager {
	/** The brand of the app's layouts (activity_adslist_mcall, activity_ad_detail_mcall). */
	public static String mBrand = "MoL";
	public static final List<AppData> apps = new ArrayList<AppData>();
	private static AdManager instance;
	private Context context;
	private String appId, appSecret;
	private List<AppData> appList;

	public static AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public void init(Activity activity, String appId, String appSecret) {
		context = activity.getApplicationContext();
		this.appId = appId;
		this.appSecret = appSecret;
	}

	public void showOffersWall(Activity activity) {
		activity.startActivity(new Intent(activity, AdBrower.class));
	}

	/** Answers with the update broadcast that the app list listens for. */
	public void queryAppList() {
		int code = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret) ? 401 : 0;
		appList = code != 0 || apps.isEmpty() ? null : new ArrayList<AppData>(apps);
		context.sendBroadcast(new Intent("com.ixrozo.adsdk.update.applist").putExtra("flesh", true).putExtra("code", code));
	}

	public List<AppData> getAppList() {
		return appList;
	}
}
