package com.cymetor.activity;

import android.view.View;

import com.ixrozo.lib.phone.Contact;

import java.util.regex.Pattern;

/**
 * Shows the contacts matching the search text by name, pinyin, initials or number; an empty text
 * shows all contacts with their count.
 */
final class ContactSearchTask implements Runnable {
	final ContactsActivity activity;
	private final String regex;

	ContactSearchTask(ContactsActivity activity, String regex) {
		this.activity = activity;
		this.regex = regex;
	}

	@Override
	public final void run() {
		// The adapter gets the raw text, not the upper-cased key.
		activity.contactAdapter.setSearching(regex);
		if (regex.length() == 0) {
			activity.contactAdapter.setListData(activity.contacts);
			activity.totalLayout.setVisibility(View.VISIBLE);
		} else {
			// Initials and full pinyin are upper case in Contact, so the text is matched upper-cased.
			String key = regex.toUpperCase();
			Pattern pattern = Pattern.compile(key);
			// startPattern matches only at the start of a field, while pattern matches anywhere.
			Pattern startPattern = Pattern.compile("^" + key);
			// filteredContacts is reused, so it is cleared before each search.
			activity.filteredContacts.clear();
			for (Object o : activity.contacts) {
				if (((Contact) o).matchPatternsUpper(pattern, startPattern)) {
					activity.filteredContacts.add(o);
				}
			}
			activity.contactAdapter.setListData(activity.filteredContacts);
			activity.totalLayout.setVisibility(View.GONE);
		}
		// Runs after either branch, so the list redraws with its new data.
		activity.contactAdapter.notifyDataSetChanged();
	}
}
