/*
 * Adapts a list of Order items to rows with the order id, the formatted order time, and the
 * matched goods' image, name and quantity. Rows are recycled through an OrderViewHolder stored in
 * the view tag, and one date formatter built in the constructor serves every row.
 */
package com.ixrozo.extralib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrozo.extralib.LayoutIds;
import com.ixrozo.extralib.StringIds;
import com.ixrozo.extralib.ViewIds;
import com.ixrozo.extralib.b.Order;
import com.ixrozo.extralib.b.ProductInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public final class OrderAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Raw list whose elements must be Order, as getView casts them.
	 */
	private List items;

	/**
	 * The pattern comes from a string resource and is read once; all rows share this formatter.
	 */
	private SimpleDateFormat dateFormat;

	public OrderAdapter(Context context, List items) {
		this.context = context;
		this.items = items;

		dateFormat = new SimpleDateFormat(context.getString(StringIds.orderTimeFormat));
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(LayoutIds.orderListItem, null);
			holder = new OrderViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(ViewIds.goodsImage);
			holder.time = (TextView) convertView.findViewById(ViewIds.orderTime);
			holder.goodsName = (TextView) convertView.findViewById(ViewIds.goodsName);
			holder.quantity = (TextView) convertView.findViewById(ViewIds.goodsQuantity);
			holder.orderId = (TextView) convertView.findViewById(ViewIds.orderId);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		// 填充数据
		Order order = (Order) items.get(position);

		holder.orderId.setText(order.getOrderId());
		// orderTime is taken as milliseconds since the epoch, which is what the Date constructor
		// expects.
		holder.time.setText(dateFormat.format(new Date(order.getOrderTime())));

		// The goods is the product matched by id when the Order was built, and it is dereferenced
		// below.
		ProductInfo goods = order.getGoods();
		ImageLoader.getInstance().displayImage(goods.getImageUrl(), holder.image);
		holder.goodsName.setText(goods.getName());
		// Quantity is filled into the same format resource that the goods list uses.
		holder.quantity.setText(context.getString(StringIds.quantityFormat, goods.getQuantity()));

		return convertView;
	}

}
