package com.cymetor.activity;

final class DismissFinishTask implements Runnable {
	final DialogAct activity;

	DismissFinishTask(DialogAct activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Skipped when the screen is already finishing, so finish is not called twice.
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}
}
