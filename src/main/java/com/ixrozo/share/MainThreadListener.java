/*
 * Wraps a PlatformActionListener so that none of its callbacks runs directly. Each one is packed
 * into a CancelRunnable, CompleteRunnable or ErrorRunnable and posted to ShareManager.handler, so
 * it later runs on that handler's thread.
 */
package com.ixrozo.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class MainThreadListener implements PlatformActionListener {

	/**
	 * Read when each posted runnable runs, not when it is posted, so changing it also affects
	 * callbacks already queued.
	 */
	PlatformActionListener listener;

	public MainThreadListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onCancel(Platform platform, int action) {
		ShareManager.handler.post(new CancelRunnable(this, platform, action));
	}

	@Override
	public final void onComplete(Platform platform, int action, HashMap data) {
		ShareManager.handler.post(new CompleteRunnable(this, platform, action,
				data));
	}

	@Override
	public final void onError(Platform platform, int action, Throwable throwable) {
		ShareManager.handler.post(new ErrorRunnable(this, platform, action,
				throwable));
	}
}
