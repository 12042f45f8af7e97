package com.cymetor.activity;

import android.view.View;

final class TitleButtonClickListener implements View.OnClickListener {
	final BaseActivity activity;
	final int position;

	TitleButtonClickListener(BaseActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// The position is passed on as given.
		activity.onTitleRightIcon(position);
	}
}
