/*
 * Closes the invite ranking screen when the attached view is clicked.
 */
package com.cymetor.activity;

import android.view.View;

/**
 * 窗口关闭监听者
 * 
 */
final class FinishClickListener implements View.OnClickListener {

	/** 父节点 */
	final InviteRankActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	FinishClickListener(InviteRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
