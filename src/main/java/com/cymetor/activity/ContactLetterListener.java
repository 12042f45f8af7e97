package com.cymetor.activity;

import com.cymetor.view.OnLetterChangeListener;

/**
 * Jumps the contact list to the first row of the touched index letter.
 */
final class ContactLetterListener implements OnLetterChangeListener {
	final ContactsActivity activity;

	ContactLetterListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onToggled(boolean on) {
	}

	@Override
	public final void onCharChanged(char character) {
		int pos = activity.contactAdapter.getPositionForSection("" + character);
		// A negative position means no contact is under this letter, and the list stays where it
		// is.
		if (pos >= 0) {
			activity.contactList.setSelection(pos);
		}
	}
}
