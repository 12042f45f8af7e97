/*
 * Runs 800 ms after AccountRefreshTask finishes. It returns the pull-to-refresh header to idle:
 * hides loading, shows the arrow, resets the prompt and clears the touch lock the task set.
 */
package com.cymetor.view;

import android.view.View;

final class RefreshDoneRunnable implements Runnable
{
	final AccountRefreshTask task;

	RefreshDoneRunnable(AccountRefreshTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.scrollView.loadingView.setVisibility(View.GONE);
		task.scrollView.arrowView.setVisibility(View.VISIBLE);
		task.scrollView.statusText.setText("下拉可刷新");
		task.scrollView.touchLocked = false;
	}
}
