package cn.dm.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * Stand-in of the offer-wall SDK (not rebuilt): the device facts its requests carry, limited to
 * what needs no permission; identifiers, location and hardware facts are left blank.
 */
public class DeviceInfo {
	public static String getDeviceId(Context c) {
		return getAndroidId(c);
	}

	public static String getAndroidId(Context c) {
		return Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getNetworkType(Context c) {
		return null;
	}

	public static String getCarrier(Context c) {
		return "";
	}

	public static String getPackageName(Context c) {
		return c.getPackageName();
	}

	private static PackageInfo info(Context c) {
		try {
			return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
		} catch (Exception e) {
			return new PackageInfo();
		}
	}

	public static int getVersionCode(Context c) {
		return info(c).versionCode;
	}

	public static String getVersionName(Context c) {
		return info(c).versionName;
	}

	public static String getAppName(Context c) {
		return String.valueOf(c.getApplicationInfo().loadLabel(c.getPackageManager()));
	}

	private static DisplayMetrics metrics(Context c) {
		return c.getResources().getDisplayMetrics();
	}

	public static String getScreenSize(Context c) {
		return getScreenWidth(c) + "x" + getScreenHeight(c);
	}

	public static int getScreenWidth(Context c) {
		return metrics(c).widthPixels;
	}

	public static int getScreenHeight(Context c) {
		return metrics(c).heightPixels;
	}

	public static float getScreenDensity(Context c) {
		return metrics(c).density;
	}

	public static String getCoordinates(Context c) {
		return null;
	}

	public static long getCoordinateTime() {
		return 0;
	}

	public static int getLocationStatus() {
		return 0;
	}

	public static float getCoordinateAccuracy() {
		return 0;
	}

	public static String getMacAddress(Context c) {
		return "";
	}

	public static String getImsi(Context c) {
		return "";
	}

	public static String getOdin1(Context c) {
		return null;
	}

	public static boolean isRooted() {
		return false;
	}

	public static String getMemoryInfo(Context c) {
		return "";
	}

	public static String getSimInfo(Context c) {
		return "";
	}

	public static String getCpuInfo() {
		return "";
	}

	/** Stats events are dropped. */
	public static void reportEvent(Context c, String event) {
	}
}
