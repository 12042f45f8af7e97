/*
 * Caches a string row's text view, plus the adapter that made it.
 */
package com.ixrozo.extralib.adapter;

import android.widget.TextView;

final class StringViewHolder {

	public TextView textView;

	final StringListAdapter adapter;

	StringViewHolder(StringListAdapter adapter) {
		this.adapter = adapter;
	}

}
