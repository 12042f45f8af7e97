/*
 * Holds a goods row's child views so a recycled row skips the view lookups; also keeps the adapter
 * that created it.
 */
package com.ixrozo.extralib.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class GoodsViewHolder {

	public ImageView image;
	public TextView detail;
	public TextView name;
	public TextView quantity;

	final GoodsAdapter adapter;

	GoodsViewHolder(GoodsAdapter adapter) {
		this.adapter = adapter;
	}

}
