package cn.sharesdk.framework;

import android.content.Context;

/** Stand-in for the share SDK's entry point (see Platform). */
public class ShareSDK {
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(name);
	}
}
