/*
 * Binds each AppData in AdBrower.adsList to a row view, reusing recycled rows through a ViewHolder
 * kept in the view tag. Every bind sets the name, description, size, state text and colours, and
 * the award visibility, and starts the icon load. The state button carries the AppData as its tag,
 * and its clicks go to AdBrower.clickListener.
 */
package com.ixrozo.ads;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class AdsAdapter extends BaseAdapter {
	final AdBrower brower;

	AdsAdapter(AdBrower brower) {
		this.brower = brower;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView and getItem are only called while a list is
		// present.
		return brower.adsList != null ? brower.adsList.size() : 0;
	}

	@Override
	public AppData getItem(int position) {
		return brower.adsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already holds its ViewHolder in its tag, so the lookups run only once per
		// inflated view.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.item_list_ads, null);

			holder = new ViewHolder();

			holder.imageIcon = (ImageView) convertView
					.findViewById(R.id.iv_appicon);

			holder.nameTV = (TextView) convertView.findViewById(R.id.tv_appname);
			holder.desTV = (TextView) convertView.findViewById(R.id.tv_appdes);
			holder.sizeTV = (TextView) convertView
					.findViewById(R.id.tv_appsize);
			holder.awardTV = (TextView) convertView.findViewById(R.id.tv_award);
			holder.stateTV = (TextView) convertView.findViewById(R.id.tv_state);
			holder.item = convertView.findViewById(R.id.item);
			// save-state
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AppData appdata = getItem(position);
		holder.nameTV.setText(appdata.getName());
		holder.desTV.setText(appdata.getDes());
		holder.stateTV.setText(appdata.getStateString(brower));

		holder.sizeTV.setText("大小:" + appdata.getSize());
		boolean hasDone = appdata.hasDone();
		// Visibility is reset on every bind because a recycled row may still be GONE from an
		// earlier item.
		holder.awardTV.setVisibility(View.VISIBLE);
		// An empty award hides the label; otherwise a done app shows the received text, and an app
		// that is not done shows "+" plus the award.
		if (!TextUtils.isEmpty(appdata.getAward())) {
			holder.awardTV.setText(hasDone ? "已领取" : "+" + appdata.getAward());
		} else {
			holder.awardTV.setVisibility(View.GONE);
		}

		// Same visibility rule as the detail screen: not done, not valid and download id -1 hide
		// the award.
		if (!appdata.hasDone() && !appdata.isValid(brower)
				&& appdata.getDownloadId(brower) == -1)
			holder.awardTV.setVisibility(View.GONE);
		holder.awardTV.setTextColor(hasDone ? Color.parseColor("#007aff")
				: Color.parseColor("#FF0000"));
		holder.stateTV
				.setBackgroundResource(hasDone ? R.drawable.sl_bt_color_blue
						: R.drawable.sl_bt_color_green);
		holder.stateTV.setTextColor(hasDone ? Color.parseColor("#007aff")
				: Color.parseColor("#11d31d"));

		holder.item.setTag(appdata.getAppId());
		// AdBrower.clickListener reads this tag to find the row's AppData and act on its state.
		holder.stateTV.setTag(appdata);
		holder.stateTV.setOnClickListener(brower.clickListener);

		// The shared static listener fades in each icon URI only on its first successful display.
		brower.imageLoader.displayImage(
				appdata.getIconUrl(), holder.imageIcon, brower.options,
				AdBrower.loadingListener);
		return convertView;
	}
     
}// Adapter
