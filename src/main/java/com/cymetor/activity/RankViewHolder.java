package com.cymetor.activity;

import android.widget.TextView;

/**
 * 缓存排行榜中的页面外观元素
 * 
 */
final class RankViewHolder {

	/** 父节点 */
	final RankAdapter adapter;

	/**
	 * 构造函数
	 * 
	 * @param adapter
	 */
	RankViewHolder(RankAdapter adapter) {
		// One holder is created per inflated row and stored as that row's tag.
		this.adapter = adapter;
	}

	/** 排名文本 */
	TextView rankView;
	/** 用户ID文本 */
	TextView uidView;
	/** 次数文本 */
	TextView countView;
	/** 金额文本 */
	TextView amountView;

}
