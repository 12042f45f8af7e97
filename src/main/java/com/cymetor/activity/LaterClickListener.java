package com.cymetor.activity;

import android.view.View;

/**
 * Closes the dialog without installing.
 */
final class LaterClickListener implements View.OnClickListener {
	final DialogAct activity;

	LaterClickListener(DialogAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.dismiss();
	}
}
