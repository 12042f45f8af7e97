/*
 * Holds the four views of a message row, so reused rows skip findViewById calls.
 */
package com.cymetor.adapter;

import android.view.View;
import android.widget.TextView;

final class MessageViewHolder {

	final MessageAdapter adapter;

	/** 短信标题视图 */
	TextView titleView;

	/** 短信内容视图 */
	TextView contentView;

	/** 短信时间视图 */
	TextView timeView;

	/** 向右箭头视图 */
	View arrowView;

	MessageViewHolder(MessageAdapter adapter) {
		this.adapter = adapter;
	}
}
