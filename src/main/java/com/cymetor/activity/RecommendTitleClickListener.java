package com.cymetor.activity;

import android.view.View;

/**
 * The invite records' title button opens the invite ranking.
 */
final class RecommendTitleClickListener implements View.OnClickListener {
	final RecommendRecordAct activity;

	RecommendTitleClickListener(RecommendRecordAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Opens the ranking screen by its class name through slideActivity.
		BaseActivity.slideActivity(activity, "InviteRankActivity");
	}
}
