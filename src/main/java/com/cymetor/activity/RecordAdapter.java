package com.cymetor.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymetor.R;

import org.json.JSONObject;

/**
 * One row per gift record of GiveRecordAct.records: when it was given and how many minutes.
 */
final class RecordAdapter extends BaseAdapter {
	final GiveRecordAct activity;

	RecordAdapter(GiveRecordAct activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// records may be null before the first load; the list is then empty.
		return activity.records == null ? 0 : activity.records.length();
	}

	@Override
	public final Object getItem(int position) {
		return activity.records.optJSONObject(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, so the layout's root must be a TextView.
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(R.layout.layout_list_item, parent, false));
		JSONObject item = (JSONObject) getItem(position);
		// A missing minutes value reads as 0. Example: timeRange "08:00-09:00" and minutes 30 give
		// "08:00-09:00  30分钟".
		view.setText(item.optString("timeRange") + "  " + item.optInt("minutes") + "分钟");
		return view;
	}
}
