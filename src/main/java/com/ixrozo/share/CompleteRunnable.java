/*
 * Delivers a completion callback and its result map through the handler: run passes platform,
 * action and data unchanged to the listener held by the owning MainThreadListener.
 */
package com.ixrozo.share;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

final class CompleteRunnable implements Runnable {

	final MainThreadListener owner;
	private final Platform platform;
	private final int action;
	private final HashMap data;

	CompleteRunnable(MainThreadListener owner, Platform platform, int action,
			HashMap data) {
		this.owner = owner;
		this.platform = platform;
		this.action = action;
		this.data = data;
	}

	@Override
	public final void run() {
		owner.listener.onComplete(platform, action, data);
	}
}
