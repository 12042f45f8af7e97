package cn.dm.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.dm.android.data.DataManager;
import cn.dm.android.request.UserSession;

/** Stand-in of the offer-wall SDK's entry (not rebuilt): set up with the channel and user, then opens the wall. */
public class DMOfferWall {

	/** Keeps the channel and the user id, and starts the SDK's data (which preloads the configuration). */
	public static void init(Context context, String channel, String userId) {
		UserSession.setPpid(context, channel);
		DataManager.getInstance(context).setUserId(userId);
	}

	public static DMOfferWall getInstance(Context context) {
		return new DMOfferWall();
	}

	public void showOfferWall(Activity activity) {
		activity.startActivity(new Intent(activity, DMOfferActivity.class));
	}
}
