package com.cymetor.activity;

import android.view.View;

/**
 * Clears the search text.
 */
final class ClearSearchClickListener implements View.OnClickListener {
	final ContactsActivity activity;

	ClearSearchClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// An empty text shows every contact again.
		activity.searchEdit.setText("");
	}
}
