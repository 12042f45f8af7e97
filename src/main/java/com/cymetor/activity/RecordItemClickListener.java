package com.cymetor.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cymetor.R;

/**
 * A tap on the list's footer (after the last record) loads the next page of gift records.
 */
final class RecordItemClickListener implements AdapterView.OnItemClickListener {
	final GiveRecordAct activity;

	RecordItemClickListener(GiveRecordAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions past the adapter's rows belong to the footer; taps on record rows do nothing.
		if (position >= activity.adapter.getCount()) {
			// The footer switches from "show more" to its progress row while the next page loads.
			view.findViewById(R.id.linshowmore).setVisibility(View.GONE);
			view.findViewById(R.id.linshowmoreprog).setVisibility(View.VISIBLE);
			GiveRecordAct.startLoading(activity);
		}
	}
}
