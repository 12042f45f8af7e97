package com.cymetor.activity;

import android.content.Intent;
import android.view.View;

import com.cymetor.R;

/**
 * Opens the main tabs on the recharge tab, as HelpChildActivity's recharge button does.
 */
final class RechargeClickListener implements View.OnClickListener {
	private final BaseActivity activity;

	RechargeClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MainTabActivity.class);
		// The "tab" extra names the tab MainTabActivity opens.
		intent.putExtra("tab", "RechargeActivity");
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.fling_in_right2left, R.anim.fling_out_right2left);
		// This screen closes after the slide animation is set.
		activity.finish();
	}
}
