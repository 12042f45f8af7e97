/*
 * Runnable that AsyncResultTask posts to the UI thread; it passes the stored result to the task's
 * callback.accept.
 */
package com.ixrozo.lib;

final class ResultPoster implements Runnable {
	final AsyncResultTask owner;
	private final Object result;

	ResultPoster(AsyncResultTask paramAsyncResultTask, Object paramObject) {
		this.owner = paramAsyncResultTask;
		this.result = paramObject;
	}

	@Override
	public final void run() {
		this.owner.callback.accept(this.result);
	}
}
