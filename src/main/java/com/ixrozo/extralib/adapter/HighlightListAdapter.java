/*
 * Shows each PhoneOrder as one line of text built from a format resource with phone, goods name
 * and quantity, and colors the quantity part. Rows are recycled through a SpannableViewHolder kept
 * in the view tag.
 */
package com.ixrozo.extralib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrozo.extralib.ImageIds;
import com.ixrozo.extralib.LayoutIds;
import com.ixrozo.extralib.StringIds;
import com.ixrozo.extralib.ViewIds;
import com.ixrozo.extralib.b.PhoneOrder;
import com.ixrozo.extralib.b.ProductInfo;

import java.util.List;

public final class HighlightListAdapter extends BaseAdapter {

	private Context context;
	private List items;

	/**
	 * Resolved once in the constructor and reused for every row's span.
	 */
	private int highlightColor;

	public HighlightListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;

		// 高亮颜色
		highlightColor = context.getResources().getColor(ImageIds.highlightColor);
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
		SpannableViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(LayoutIds.phoneOrderListItem, null);
			holder = new SpannableViewHolder(this);
			holder.text = (TextView) convertView.findViewById(ViewIds.detailText);
			convertView.setTag(holder);
		} else {
			holder = (SpannableViewHolder) convertView.getTag();
		}

		// 设置数据
		PhoneOrder phoneOrder = (PhoneOrder) items.get(position);
		// The order's goods must be set, since its name and quantity are read below.
		ProductInfo goods = phoneOrder.getGoods();

		String quantity = String.valueOf(goods.getQuantity());
		String format = context.getString(StringIds.phoneOrderFormat, phoneOrder.getPhone(), goods.getName(), goods.getQuantity());

		// 高亮
		int start = format.lastIndexOf(quantity);
		// lastIndexOf takes the last match, so digits in the phone or name are skipped as long as
		// the quantity appears after them in the format. The span covers the quantity plus one
		// following character: quantity 12 found at index 20 gives a span from 20 to 23.
		int end = start + quantity.length() + 1;

		SpannableStringBuilder style = new SpannableStringBuilder(format);
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either edge.
		style.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		holder.text.setText(style);
		return convertView;
	}

}
