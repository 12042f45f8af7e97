package com.cymetor.activity;

import android.content.Intent;
import android.view.View;

import com.cymetor.R;
import com.ixrozo.lib.phone.PhoneData;

/**
 * Opens the invite screen for this number with the contact's name, the extras the call log's
 * invite item sends.
 */
final class InviteClickListener implements View.OnClickListener {
	final ContactDetailAct activity;
	private final PhoneData phone;

	InviteClickListener(ContactDetailAct activity, PhoneData phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		// Started by class name, so renaming or moving RecommendActivity fails only at runtime.
		intent.setClassName(activity, "com.cymetor.activity.RecommendActivity");
		// The "phone" and "name" keys must stay the same as the ones RecommendActivity reads.
		intent.putExtra("phone", phone.getNumber());
		intent.putExtra("name", activity.contactData.label);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.fling_in_right2left, R.anim.fling_out_right2left);
	}
}
