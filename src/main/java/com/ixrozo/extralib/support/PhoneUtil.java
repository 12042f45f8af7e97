package com.ixrozo.extralib.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Dials a number directly through the phone.
 */
public final class PhoneUtil {
	private static final PhoneUtil instance = new PhoneUtil();

	public static PhoneUtil getInstance() {
		return instance;
	}

	public void callNumber(Context context, String number) {
		// ACTION_CALL dials without asking the user and needs the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
		// NEW_TASK lets a context that is not an activity, such as the app context, start the
		// call.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
