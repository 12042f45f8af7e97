package com.cymetor.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * Tick or untick of a row's pick box; the adapter puts the row position in the box's tag.
 */
final class RecommendClickListener implements View.OnClickListener {
	final ContactsActivity activity;

	RecommendClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Set first: RecommendNumberClickListener takes the contact's label from pickedContact.
		activity.pickedContact = activity.contactAdapter.getContact((Integer) v.getTag());
		ContactsActivity.onRecommendChecked(activity, (CheckBox) v);
	}
}
