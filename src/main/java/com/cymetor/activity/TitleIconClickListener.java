package com.cymetor.activity;

import android.view.View;

final class TitleIconClickListener implements View.OnClickListener {
	final BaseActivity activity;

	TitleIconClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Always position 0, the same as a TitleButtonClickListener at position 0.
		activity.onTitleRightIcon(0);
	}
}
