package com.ixrozo.extralib.support;

import android.text.util.Linkify;
import android.widget.TextView;

/**
 * Makes the web addresses and phone numbers in a text clickable.
 */
public final class LinkHelper {
	public static void linkify(TextView view) {
		// Links only web addresses and phone numbers; emails and map addresses stay plain text.
		Linkify.addLinks(view, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
	}
}
