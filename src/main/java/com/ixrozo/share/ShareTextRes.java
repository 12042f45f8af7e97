/*
 * Holds the string id that ShareManager sends as the shared text.
 */
package com.ixrozo.share;

public final class ShareTextRes {
	public static final int shareText = R.string.share_text;
}
