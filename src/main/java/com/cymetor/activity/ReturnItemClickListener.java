package com.cymetor.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on the list's footer (after the last record) is the "show more" click.
 */
final class ReturnItemClickListener implements AdapterView.OnItemClickListener {
	final ReturnRecordActivity activity;

	ReturnItemClickListener(ReturnRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Footer taps go through moreClickListener, so they act like the footer's own show-more
		// button.
		if (position >= activity.adapter.getCount()) {
			activity.moreClickListener.onClick(view);
		}
	}
}
