/*
 * Fills a help screen of four entries from raw HTML resources. Each entry's tappable area gets one
 * shared listener, and each entry's text and image views are stored at the same index in two
 * arrays.
 */
package com.cymetor.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymetor.R;

public class HelpActivity extends BaseActivity {

	/**
	 * Holds this activity, so it can reach textViews and imageViews once onCreate has filled them.
	 */
	View.OnClickListener clickListener = new HelpToggleListener(this);
	TextView[] textViews;
	ImageView[] imageViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_help);
		setTitleText("帮助说明");

		// the second entry has no help text resource
		int[] ids = new int[] { R.raw.expenses, 0, R.raw.recharge, R.raw.problems };
		int[] showIds = new int[] { R.id.free1, R.id.free2, R.id.free3,
				R.id.free4 };
		int[] tvIds = new int[] { R.id.tvfree1, R.id.tvfree2, R.id.tvfree3,
				R.id.tvfree4 };
		int[] ivIds = new int[] { R.id.ivfree1, R.id.ivfree2, R.id.ivfree3,
				R.id.ivfree4 };
		textViews = new TextView[tvIds.length];
		imageViews = new ImageView[tvIds.length];
		// All five arrays must keep the same length and order, because index i ties a raw
		// resource, a tappable area, a text view and an image view together.
		for (int i = 0, count = showIds.length; i < count; i++) {
			findViewById(showIds[i]).setOnClickListener(clickListener);
			textViews[i] = (TextView) findViewById(tvIds[i]);
			imageViews[i] = (ImageView) findViewById(ivIds[i]);
			String txt = readRawResource(ids[i]);
			// Text is set only when readRawResource returned a string; otherwise the layout's own
			// text stays.
			if (txt != null) {
				textViews[i].setText(Html.fromHtml(txt));
			}
		}

	}

}
