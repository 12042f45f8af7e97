/*
 * Runs callback.load on a new thread, then posts the result through ResultPoster so
 * callback.accept runs on the activity's UI thread, unless the activity is finishing or the
 * fragment is being removed.
 */
package com.ixrozo.lib;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * 异步任务操作
 */
public final class AsyncResultTask implements Runnable {

	DataCallback callback;
	private Activity activity;
	private Fragment fragment;

	public AsyncResultTask(Activity activity, DataCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public final void start() {
		// Nothing starts without both an activity and a callback.
		if ((this.activity == null) || (this.callback == null)) {
			return;
		}
		new Thread(this).start();
	}

	@Override
	public final void run() {
		Object result = this.callback.load();
		if ((this.activity == null) || (this.activity.isFinishing())) {
			return;
		}
		if ((this.fragment != null) && (this.fragment.isRemoving())) {
			return;
		}
		this.activity.runOnUiThread(new ResultPoster(this, result));
	}
}
