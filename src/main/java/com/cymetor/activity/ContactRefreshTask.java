package com.cymetor.activity;

import com.ixrozo.lib.calllog.ContactManager;

/**
 * Takes the contact manager's current list, shows its count and runs the current search on it
 * (an empty search shows every contact).
 */
final class ContactRefreshTask implements Runnable {
	final ContactsActivity activity;

	ContactRefreshTask(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.contacts = ContactManager.getInstance().getContactList();
		activity.totalText.setText("共" + activity.contacts.size() + "位联系人");
		// The search reruns on the new list, so an active filter stays applied after a reload.
		ContactsActivity.searchContacts(activity, activity.searchEdit.getText().toString());
	}
}
