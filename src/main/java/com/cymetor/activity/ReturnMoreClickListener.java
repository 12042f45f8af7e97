package com.cymetor.activity;

import android.view.View;

import com.cymetor.R;

/**
 * "Show more" on the footer: shows the progress row and loads the next page of return records.
 */
final class ReturnMoreClickListener implements View.OnClickListener {
	final ReturnRecordActivity activity;

	ReturnMoreClickListener(ReturnRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// v must be the footer view that holds both rows; the show-more row hides while the next
		// page loads.
		v.findViewById(R.id.linshowmore).setVisibility(View.GONE);
		v.findViewById(R.id.linshowmoreprog).setVisibility(View.VISIBLE);
		ReturnRecordActivity.requestRecords(activity);
	}
}
