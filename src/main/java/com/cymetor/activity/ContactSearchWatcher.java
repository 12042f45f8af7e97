package com.cymetor.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Filters the contacts as the search text changes; the clear button shows only with text.
 */
final class ContactSearchWatcher implements TextWatcher {
	final ContactsActivity activity;

	ContactSearchWatcher(ContactsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only afterTextChanged does work. The other two callbacks are left empty.
	 */
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Runs on every change, so each keystroke filters the full contact list again.
		activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		ContactsActivity.searchContacts(activity, s.toString());
	}
}
