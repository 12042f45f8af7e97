package com.cymetor.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymetor.R;

import org.json.JSONObject;

/**
 * One row per return record of ReturnRecordActivity.records: the month ("yday", only on the first
 * record of a month, see "isgone"), the day ("dday") and the time.
 */
final class ReturnRecordAdapter extends BaseAdapter {
	final ReturnRecordActivity activity;

	ReturnRecordAdapter(ReturnRecordActivity activity) {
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
		String day = item.optString("dday") + " " + item.optString("time");
		// The month line is left out when isgone is true. Example: yday "Y", dday "D" and time "T"
		// give "Y\nD T", or only "D T" with isgone set.
		view.setText(item.optBoolean("isgone") ? day : item.optString("yday") + "\n" + day);
		return view;
	}
}
