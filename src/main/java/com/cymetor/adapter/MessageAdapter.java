/*
 * Binds Message2 items to message rows. Each new row stores a MessageViewHolder in its tag, so
 * reused rows skip the view lookups. setItems supplies the list, which SelectToggleListener also
 * reads directly to update an item's selected flag. The arrow shows only when the message action
 * names a class in the activity package.
 */
package com.cymetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymetor.R;
import com.cymetor.model.Message2;
import com.ixrozo.extralib.support.LinkHelper;

import java.util.List;

public final class MessageAdapter extends BaseAdapter {

	private Context context;
	private int[] dotIcons = { R.drawable.dot_green, R.drawable.dot_orange,
			R.drawable.dot_red };
	List items;
	/** 选择按钮点击监听器 */
	private View.OnClickListener clickListener = new SelectToggleListener(this);

	public MessageAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Looks up "com.cymetor.activity." plus the name; "AboutActivity" gives true, while a null
	 * name looks up "...activity.null" and gives false.
	 */
	private static boolean classExists(String classSimpleName) {
		boolean exists = false;
		try {
			Class.forName("com.cymetor.activity." + classSimpleName);
			exists = true;
		} catch (ClassNotFoundException e) {
		}
		return exists;
	}

	public final void setItems(List items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, but getItem and getView do no null check.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_message, null);
			holder = new MessageViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_time);
			holder.arrowView = convertView.findViewById(R.id.iv_arrow);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		Message2 message = (Message2) items.get(position);
		holder.titleView.setText(message.getTitle());
		holder.contentView.setText(message.getContent());
		holder.timeView.setText(message.getTime());
		// INVISIBLE keeps the arrow's space, so row text stays aligned whether or not the action
		// resolves.
		holder.arrowView
				.setVisibility(classExists(message.getAction()) ? View.VISIBLE
						: View.INVISIBLE);
		// link
		LinkHelper.linkify(holder.contentView);
		return convertView;
	}
}
