/*
 * Feeds the invite ranking list: each row shows one RankData's rank, user id, count and amount,
 * with the rank colored by whether it rose. Rows reuse recycled views through a RankViewHolder
 * kept in the view's tag. The count is 0 while the activity's rankItems list is null.
 */
package com.cymetor.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymetor.R;

/**
 * 排行数据适配者
 * 
 */
final class RankAdapter extends BaseAdapter {

	/** 父节点 */
	final InviteRankActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	RankAdapter(InviteRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.rankItems == null ? 0 : activity.rankItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.rankItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankViewHolder holder = null;
		// Only a new view is inflated and has its text views looked up; a recycled one gets them
		// back from its tag.
		if (convertView == null) {
			// 获取Layout
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.list_item_rank, null);
			// 缓存Layout中的组件
			holder = new RankViewHolder(this);
			holder.rankView = (TextView) convertView.findViewById(R.id.tv_rank);
			holder.uidView = (TextView) convertView.findViewById(R.id.tv_uid);
			holder.countView = (TextView) convertView
					.findViewById(R.id.tv_count);
			holder.amountView = (TextView) convertView
					.findViewById(R.id.tv_amount);
			convertView.setTag(holder);
		} else {
			holder = (RankViewHolder) convertView.getTag();
		}

		// 载入当前位置的数据
		RankData item = (RankData) activity.rankItems
				.get(position);
		holder.rankView.setText(item.rankText);
		holder.uidView.setText(item.uid);
		holder.countView.setText(item.count);
		holder.amountView.setText(item.amount);
		// Color and background are set on every call because a recycled row keeps whatever its
		// previous position had.
		holder.rankView.setTextColor(activity.getResources().getColor(
				item.isUp ? R.color.app_main_red : R.color.dark_gray));
		// Rows alternate: even positions are white and odd ones use 0xFFF7F5F1, so position 0 is
		// white and position 1 is not.
		convertView.setBackgroundColor(position % 2 == 0 ? Color.WHITE
				: 0xFFF7F5F1);
		return convertView;
	}

}
