package com.cymetor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cymetor.R;

/**
 * Opens the tapped contact's detail screen.
 */
final class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final ContactsActivity activity;

	ContactItemClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ContactDetailAct.class);
		// Looked up through the adapter, whose list is the filtered one while a search is active.
		intent.putExtra("contactData", activity.contactAdapter.getContact(position));
		activity.startActivity(intent);
		// Slides the detail screen in from the right.
		activity.overridePendingTransition(R.anim.fling_in_right2left, R.anim.fling_out_right2left);
	}
}
