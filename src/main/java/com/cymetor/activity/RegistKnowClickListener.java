package com.cymetor.activity;

import android.view.View;

final class RegistKnowClickListener implements View.OnClickListener {
	final DialogAct activity;

	RegistKnowClickListener(DialogAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.dismiss();
	}
}
