package com.cymetor.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Returns the picked names and numbers to the caller under the extras it sent them in. Called with
 * a null View from the title action.
 */
final class ConfirmPickClickListener implements View.OnClickListener {
	final ContactsActivity activity;

	ConfirmPickClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The View is not used, so the title action can pass null.
		Intent intent = new Intent();
		// These keys must match what the calling screen reads from the result.
		intent.putStringArrayListExtra("contactNames", activity.pickedNames);
		intent.putStringArrayListExtra("contactNums", activity.pickedNums);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
