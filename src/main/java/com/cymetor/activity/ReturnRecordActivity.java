/*
 * Shows paged return records. onCreate attaches a footer and an adapter to the list, then
 * loadRecords runs ReturnRecordTask. The task's result goes to onRecordsLoaded, which stores or
 * appends it and updates the views. The listener fields, built with this activity, can call
 * requestRecords for another fetch. They share records, lastDay, loadingMore and footerView with
 * the static handlers.
 */
package com.cymetor.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cymetor.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReturnRecordActivity extends BaseActivity
{
	View footerView;
	ReturnRecordAdapter adapter;
	/**
	 * Month of the last processed record. It is kept across pages, so the first item of a new page
	 * is compared with the last item of the previous one.
	 */
	String lastDay = "";
	/**
	 * When true after a load, the footer's show-more row is visible; otherwise both footer rows
	 * are hidden.
	 */
	boolean loadingMore;
	int page = 1;
	private ListView recordList;
	JSONArray records;
	View.OnClickListener moreClickListener = new ReturnMoreClickListener(this);
	AdapterView.OnItemClickListener itemClickListener = new ReturnItemClickListener(this);

	private void loadRecords()
	{
		new ReturnRecordTask(this).execute();
	}

	// Appends a loaded page, splitting each time range into month, day and time
	static void onRecordsLoaded(ReturnRecordActivity activity, Object result)
	{
		// The first page becomes records itself; later pages are appended to it item by item. For
		// a timeRange shaped like "yyyy-MM-dd HH:mm", yday gets characters 0–6, dday gets
		// characters 8–9, and time gets everything from index 11. isgone is true when the month
		// equals the previous item's month. A timeRange shorter than 11 characters throws, and the
		// generic catch then ends the update without touching the views.
		try
		{
			int i = 0;
			if (activity.records == null)
			{
				activity.records = (JSONArray) result;
				int length = activity.records.length();
				for (; i < length; i++)
				{
					JSONObject item = activity.records.getJSONObject(i);
					String timeRange = item.getString("timeRange");
					String month = timeRange.substring(0, 7);
					String day = timeRange.substring(8, 10);
					String time = timeRange.substring(11);
					item.put("yday", month);
					item.put("dday", day);
					item.put("time", time);
					item.put("isgone", month.equals(activity.lastDay));
					activity.lastDay = month;
				}
			}
			else
			{
				JSONArray array = (JSONArray) result;
				int length = array.length();
				for (; i < length; i++)
				{
					JSONObject item = array.getJSONObject(i);
					String timeRange = item.getString("timeRange");
					String month = timeRange.substring(0, 7);
					String day = timeRange.substring(8, 10);
					String time = timeRange.substring(11);
					item.put("yday", month);
					item.put("dday", day);
					item.put("time", time);
					item.put("isgone", month.equals(activity.lastDay));
					activity.lastDay = month;
					activity.records.put(item);
				}
			}
			// An empty first result shows the tvcharts view in place of the list.
			if (activity.records.length() > 0)
			{
				activity.findViewById(R.id.lincharts).setVisibility(View.VISIBLE);
				activity.findViewById(R.id.tvcharts).setVisibility(View.GONE);
				if (activity.loadingMore)
				{
					activity.footerView.findViewById(R.id.linshowmore).setVisibility(View.VISIBLE);
					activity.footerView.findViewById(R.id.linshowmoreprog).setVisibility(View.GONE);
				}
				else
				{
					activity.footerView.findViewById(R.id.linshowmore).setVisibility(View.GONE);
					activity.footerView.findViewById(R.id.linshowmoreprog).setVisibility(View.GONE);
				}
				activity.adapter.notifyDataSetChanged();
			}
			else
			{
				activity.findViewById(R.id.lincharts).setVisibility(View.GONE);
				activity.findViewById(R.id.tvcharts).setVisibility(View.VISIBLE);
			}
		}
		catch (ClassCastException e)
		{
			// a non-array result carries an error message
			activity.showHintDialog((String) result);
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	static void requestRecords(ReturnRecordActivity activity)
	{
		activity.loadRecords();
	}

	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.layout_charts_return);
		setTitleText("返还记录");
		// Both content views start hidden, so neither shows until the first result arrives.
		findViewById(R.id.tvcharts).setVisibility(View.GONE);
		findViewById(R.id.lincharts).setVisibility(View.GONE);
		recordList = (ListView) findViewById(R.id.lvcharts);
		View view = LayoutInflater.from(this).inflate(R.layout.layout_showmore, null);
		// The footer is added before setAdapter, which older ListView versions require; footerView
		// keeps it for onRecordsLoaded.
		recordList.addFooterView(view);
		recordList.setOnItemClickListener(itemClickListener);
		adapter = new ReturnRecordAdapter(this);
		recordList.setAdapter(adapter);
		footerView = view;
		loadRecords();
	}
}
