/*
 * Makes the help screen behave as an accordion: clicking one of four headers toggles its text and
 * arrow icon and collapses every other entry.
 */
package com.cymetor.activity;

import android.view.View;

import com.cymetor.R;

/**
 * 帮助项展开/收起点击监听者
 * 
 */
final class HelpToggleListener implements View.OnClickListener {

	/** 父节点 */
	final HelpActivity activity;

	/**
	 * 构造函数
	 * @param activity
	 */
	HelpToggleListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int tag = -1;
		switch (v.getId()) {
		case R.id.free1:
			tag = 0;
			break;
		case R.id.free2:
			tag = 1;
			break;
		case R.id.free3:
			tag = 2;
			break;
		case R.id.free4:
			tag = 3;
			break;
		default:
			break;
		}
		if (tag < 0)
			return;

		// Both arrays are walked together, so imageViews must be at least as long as textViews; a
		// tag at or beyond that length toggles nothing and just collapses all.
		int len = activity.textViews.length;
		for (int i = 0; i < len; i++) {
			if (i == tag) {
				activity.textViews[tag].setVisibility(activity.textViews[tag]
						.getVisibility() == View.VISIBLE ? View.GONE
						: View.VISIBLE);
				// Reads visibility after the toggle above, so the down arrow marks an open entry.
				activity.imageViews[tag]
						.setImageResource(activity.textViews[tag]
								.getVisibility() == View.VISIBLE ? R.drawable.arrowdown_icon
								: R.drawable.arrow_icon);
			} else {
				activity.textViews[i].setVisibility(View.GONE);
				activity.imageViews[i].setImageResource(R.drawable.arrow_icon);
			}
		}
	}
}
