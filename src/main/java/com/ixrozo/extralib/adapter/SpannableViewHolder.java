/*
 * Caches the single text view of a highlighted row, plus its adapter.
 */
package com.ixrozo.extralib.adapter;

import android.widget.TextView;

final class SpannableViewHolder {

	public TextView text;

	final HighlightListAdapter adapter;

	SpannableViewHolder(HighlightListAdapter adapter) {
		this.adapter = adapter;
	}

}
