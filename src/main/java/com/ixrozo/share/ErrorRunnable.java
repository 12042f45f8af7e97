/*
 * Delivers an error callback through the handler: run passes platform, action and throwable
 * unchanged to the listener held by the owning MainThreadListener.
 */
package com.ixrozo.share;

import cn.sharesdk.framework.Platform;

final class ErrorRunnable implements Runnable {

	final MainThreadListener owner;
	private final Platform platform;
	private final int action;
	private final Throwable throwable;

	ErrorRunnable(MainThreadListener owner, Platform platform, int action,
			Throwable throwable) {
		this.owner = owner;
		this.platform = platform;
		this.action = action;
		this.throwable = throwable;
	}

	@Override
	public final void run() {
		owner.listener.onError(platform, action, throwable);
	}
}
