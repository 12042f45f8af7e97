/*
 * Adapts a list of ProductInfo items to rows that show image, name, quantity and detail. getView
 * inflates a row only when no recycled view is given, caching its child views in a GoodsViewHolder
 * stored as the view's tag; otherwise it reuses that holder.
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
import com.ixrozo.extralib.b.ProductInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class GoodsAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Raw list whose elements must be ProductInfo, since getView casts each one.
	 */
	private List items;

	public GoodsAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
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
		// The position serves as the id, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(LayoutIds.goodsListItem, null);
			holder = new GoodsViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(ViewIds.goodsImage);
			holder.detail = (TextView) convertView.findViewById(ViewIds.detailText);
			holder.name = (TextView) convertView.findViewById(ViewIds.goodsName);
			holder.quantity = (TextView) convertView.findViewById(ViewIds.goodsQuantity);
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}

		// 填充数据
		ProductInfo goods = (ProductInfo) items.get(position);

		// The shared ImageLoader instance loads the URL into the row's image view.
		ImageLoader.getInstance().displayImage(goods.getImageUrl(), holder.image);
		holder.name.setText(goods.getName());
		// Quantity goes through a format string resource, with the value passed as its argument.
		holder.quantity.setText(context.getString(StringIds.quantityFormat, goods.getQuantity()));
		holder.detail.setText(goods.getDetail());

		return convertView;
	}

}
