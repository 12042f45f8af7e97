/*
 * Caches an order row's image and four text views so a recycled row skips the lookups; also keeps
 * its adapter.
 */
package com.ixrozo.extralib.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class OrderViewHolder {

	public ImageView image;
	public TextView time;
	public TextView goodsName;
	public TextView quantity;
	public TextView orderId;

	final OrderAdapter adapter;

	OrderViewHolder(OrderAdapter adapter) {
		this.adapter = adapter;
	}

}
