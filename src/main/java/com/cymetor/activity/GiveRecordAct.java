/*
 * Paged gift-record list. onCreate hides both the list and the empty text, adds a show-more
 * footer, attaches RecordAdapter and starts LoadRecordsTask. onRecordsLoaded appends each page to
 * records and then switches between the list and the empty text, showing the footer's show-more
 * row only while hasMore is true. The constructor sets page to 1 and builds the item listener
 * before onCreate uses it.
 */
package com.cymetor.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cymetor.R;

import org.json.JSONArray;

public class GiveRecordAct extends BaseActivity {

	private ListView listView;
	JSONArray records;
	RecordAdapter adapter;
	View footerView;
	int page;
	boolean hasMore;
	AdapterView.OnItemClickListener itemClickListener;

	private void loadRecords() {
		(new LoadRecordsTask(this)).execute();
	}

	// Appends a loaded page of records; a String result is an error message
	static void onRecordsLoaded(GiveRecordAct act, Object result) {
		try {
			int i = 0;
			// The first page is adopted as the array itself. Later pages are copied into it one
			// object at a time.
			if (act.records == null) {
				act.records = (JSONArray) result;
			} else {
				JSONArray array = (JSONArray) result;
				int length = array.length();
				for (; i < length; i++) {
					act.records.put(array.getJSONObject(i));
				}
			}
			if (act.records.length() > 0) {
				act.findViewById(R.id.lincharts).setVisibility(View.VISIBLE);
				act.findViewById(R.id.tvcharts).setVisibility(View.GONE);
				// With more pages the show-more row is visible. On the last page both footer rows
				// are hidden.
				if (act.hasMore) {
					act.footerView.findViewById(R.id.linshowmore).setVisibility(View.VISIBLE);
					act.footerView.findViewById(R.id.linshowmoreprog).setVisibility(View.GONE);
				} else {
					act.footerView.findViewById(R.id.linshowmore).setVisibility(View.GONE);
					act.footerView.findViewById(R.id.linshowmoreprog).setVisibility(View.GONE);
				}
				act.adapter.notifyDataSetChanged();
			} else {
				act.findViewById(R.id.lincharts).setVisibility(View.GONE);
				act.findViewById(R.id.tvcharts).setVisibility(View.VISIBLE);
			}
		} catch (ClassCastException e) {
			act.showHintDialog((String) result);
			e.printStackTrace();
		} catch (Exception e) {
			// Other errors, such as a JSON read failure part-way through a page, are only logged.
			// Earlier items from that page stay appended.
			e.printStackTrace();
		}
	}

	static void startLoading(GiveRecordAct act) {
		act.loadRecords();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_charts_give);
		setTitleText("赠送记录");
		findViewById(R.id.tvcharts).setVisibility(View.GONE);
		findViewById(R.id.lincharts).setVisibility(View.GONE);

		listView = (ListView) findViewById(R.id.lvcharts);
		LayoutInflater inflater = LayoutInflater.from(this);
		View footer = inflater.inflate(R.layout.layout_showmore, null);
		listView.addFooterView(footer);
		listView.setOnItemClickListener(itemClickListener);
		adapter = new RecordAdapter(this);
		listView.setAdapter(adapter);
		// footerView must be set before loadRecords, because onRecordsLoaded reads it.
		footerView = footer;
		loadRecords();
	}

	public GiveRecordAct() {
		page = 1;
		itemClickListener = new RecordItemClickListener(this);
	}

}
