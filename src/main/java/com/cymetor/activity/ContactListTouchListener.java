package com.cymetor.activity;

import android.view.MotionEvent;
import android.view.View;

import com.cymetor.util.AppUtils;

/**
 * Hides the keyboard when the contact list is touched.
 */
final class ContactListTouchListener implements View.OnTouchListener {
	final ContactsActivity activity;

	ContactListTouchListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		AppUtils.hideKeyboard(activity.searchEdit);
		// Returning false lets the list still scroll and take clicks.
		return false;
	}
}
