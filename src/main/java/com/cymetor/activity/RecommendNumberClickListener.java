package com.cymetor.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cymetor.view.MessageDialog;

import java.util.List;

/**
 * Picks the number chosen in the dialog for the contact being ticked.
 */
final class RecommendNumberClickListener implements AdapterView.OnItemClickListener {
	final ContactsActivity activity;
	private final List numbers;
	private final MessageDialog dialog;

	RecommendNumberClickListener(ContactsActivity activity, List numbers, MessageDialog dialog) {
		this.activity = activity;
		this.numbers = numbers;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object number = numbers.get(position);
		// A number already picked is not added again, so names and numbers stay paired one to one.
		if (!activity.pickedNums.contains(number)) {
			activity.pickedNums.add(number);
			activity.pickedNames.add(activity.pickedContact.label);
		}
		// The dialog closes even when the number was already picked.
		dialog.dismiss();
	}
}
