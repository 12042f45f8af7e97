/*
 * Builds the invite-record screen. onCreate binds the list and the total label, shows the right
 * title button with its listener, and hides the no-record view. It then starts RecommendRecordTask
 * with this activity to fill records in the background. buildSampleRecords makes rows locally,
 * keyed "num", "account" and "total".
 */
package com.cymetor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cymetor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RecommendRecordAct extends BaseActivity
{
	List records;
	ListView recommendList;
	TextView totalLabel;

	// Builds ten entries with masked accounts and randomly decreasing totals
	static List buildSampleRecords()
	{
		List list = new ArrayList();
		Random random = new Random();
		int total = 100;
		for (int i = 0; i < 10; i++)
		{
			Map map = new HashMap();
			// nextInt() % 900 lies in -899..899, so abs gives 0..899 and adding 100 always gives a
			// three-digit suffix; for example, -57 becomes 157.
			int suffix = Math.abs(random.nextInt() % 900) + 100;
			map.put("num", "" + (i + 1));
			map.put("account", "23**" + suffix);
			// Each row subtracts 1 to 10, so total never rises and ends between 0 and 90 after the
			// ten rows.
			total -= Math.abs(random.nextInt() % 10) + 1;
			map.put("total", "" + total);
			list.add(map);
		}
		return list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_charts_recommend);
		setTitleText("邀请记录");
		View view = findViewById(R.id.btn_title_right);
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(new RecommendTitleClickListener(this));
		recommendList = (ListView) findViewById(R.id.lvRecomList);
		totalLabel = (TextView) findViewById(R.id.tvrecomListTotal);
		findViewById(R.id.linNoRecord).setVisibility(View.GONE);
		records = new ArrayList();
		records.clear();
		recordPageStart("invite", "record");
		new RecommendRecordTask(this).execute();
	}
}
