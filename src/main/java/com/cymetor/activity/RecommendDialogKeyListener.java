package com.cymetor.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.CheckBox;

/**
 * Back in the number dialog leaves the contact unticked; the dialog then closes as usual.
 */
final class RecommendDialogKeyListener implements DialogInterface.OnKeyListener {
	final ContactsActivity activity;
	private final CheckBox box;

	RecommendDialogKeyListener(ContactsActivity activity, CheckBox box) {
		this.activity = activity;
		this.box = box;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only Back unticks the box. Returning false leaves the key to the dialog, so it still
		// closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			box.setChecked(false);
		}
		return false;
	}
}
