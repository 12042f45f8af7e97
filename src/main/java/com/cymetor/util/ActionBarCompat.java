package com.cymetor.util;

import java.lang.reflect.Method;

/**
 * Puts the action bar's tabs at the bottom (the SmartBar of phones whose ActionBar has
 * setTabsShowAtBottom).
 */
public final class ActionBarCompat {

	public static void attach(Object actionBar) {
		try {
			// The method is looked up by reflection. Where it is missing, or actionBar is null,
			// the exception is swallowed and nothing changes.
			Method method = actionBar.getClass().getMethod("setTabsShowAtBottom", Boolean.TYPE);
			method.invoke(actionBar, Boolean.TRUE);
		} catch (Exception e) {
		}
	}
}
