/*
 * Adapts a list of strings to single-text rows, reusing recycled rows through a StringViewHolder
 * kept in the view tag.
 */
package com.ixrozo.extralib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrozo.extralib.LayoutIds;
import com.ixrozo.extralib.ViewIds;

import java.util.List;

public final class StringListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Elements must be String or null, as getView casts each one.
	 */
	private List items;

	public StringListAdapter(Context context, List items) {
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
		// The position doubles as the item id.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		StringViewHolder holder;

		if (convertView == null) {
			// A row is inflated only when the list offers no view to recycle.
			convertView = LayoutInflater.from(context).inflate(LayoutIds.stringListItem, null);
			holder = new StringViewHolder(this);
			holder.textView = (TextView) convertView.findViewById(ViewIds.itemText);
			convertView.setTag(holder);
		} else {
			holder = (StringViewHolder) convertView.getTag();
		}

		// 设置数据
		String text = (String) items.get(position);
		// A null entry shows as an empty row instead of being passed to setText.
		if (text == null) {
			text = "";
		}

		holder.textView.setText(text);
		return convertView;
	}

}
