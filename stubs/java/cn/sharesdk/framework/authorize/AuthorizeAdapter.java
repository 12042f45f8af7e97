package cn.sharesdk.framework.authorize;

import cn.sharesdk.framework.TitleLayout;

/**
 * Stand-in for the share SDK's hook into its sign-in page (see cn.sharesdk.framework.Platform).
 * The stand-in signs in without a page, so it creates no adapter.
 */
public class AuthorizeAdapter {
	public TitleLayout getTitleLayout() {
		// Null here, where the share SDK returns its sign-in page's title bar.
		return null;
	}

	public void onCreate() {
	}
}
