/*
 * Holds the drawable id that ShareManager decodes and saves as the share icon file.
 */
package com.ixrozo.share;

public final class ShareIconRes {
	public static final int icon = R.drawable.share_ic_launcher;
}
