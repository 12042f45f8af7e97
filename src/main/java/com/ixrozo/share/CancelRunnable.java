/*
 * Delivers a cancel callback through the handler: run passes the platform and action to the
 * listener held by the owning MainThreadListener.
 */
package com.ixrozo.share;

import cn.sharesdk.framework.Platform;

final class CancelRunnable implements Runnable {

	final MainThreadListener owner;
	private final Platform platform;
	private final int action;

	CancelRunnable(MainThreadListener owner, Platform platform, int action) {
		this.owner = owner;
		this.platform = platform;
		this.action = action;
	}

	@Override
	public final void run() {
		owner.listener.onCancel(platform, action);
	}
}
