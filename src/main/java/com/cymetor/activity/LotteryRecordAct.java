/*
 * Shows the draw history. onCreate binds a ListView to an adapter built from this activity, shows
 * a progress message, and starts an async task whose callback also receives the activity. visible
 * is true only between onStart and onStop.
 */
package com.cymetor.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.cymetor.R;
import com.ixrozo.lib.AsyncResultTask;

import org.json.JSONArray;

public class LotteryRecordAct extends BaseActivity {
	/*
	 * 抽奖记录界面
	 */

	boolean visible;
	/**
	 * Holds the loaded records; starts as null until filled.
	 */
	JSONArray records = null;

	LotteryRecordAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_charts_lottery);
		setTitleRes(R.string.lotterrecord);

		ListView lvRecords = (ListView) findViewById(R.id.lvcharts);

		adapter = new LotteryRecordAdapter(this);

		lvRecords.setAdapter(adapter);

		showProgress("", "正在连接服务器", true);

		recordPageStart("drawing", "record");
		new AsyncResultTask(this, new LotteryRecordCallback(this)).start();
	}

	@Override
	protected void onStart() {
		super.onStart();
		visible = true;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		visible = false;
	}

}
