package com.cymetor.activity;

import android.view.View;

import com.cymetor.util.AppUtils;

/**
 * Opens the system's new-contact screen. Also called with a null View from the title action.
 */
final class AddContactClickListener implements View.OnClickListener {
	final ContactsActivity activity;

	AddContactClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The View is never read, which is why the title action may pass null.
		AppUtils.insertContact(activity, "", "");
	}
}
