package com.cymetor.view;

/**
 * 页面改变监听事件
 */
public interface OnPageChangeListener {
	/**
	 * 页面改变
	 */
	void onPageChanged(int currentPage);
}
