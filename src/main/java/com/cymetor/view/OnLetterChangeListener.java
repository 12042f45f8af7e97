package com.cymetor.view;

/**
 * 字母按钮回调
 */
public interface OnLetterChangeListener {
	/**
	 * 切换
	 */
	void onToggled(boolean on);

	/**
	 * 改变
	 */
	void onCharChanged(char character);
}
