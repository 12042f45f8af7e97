package com.cymetor.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cymetor.R;
import com.cymetor.view.MessageDialog;
import com.ixrozo.lib.calllog.CallLogManager;
import com.ixrozo.lib.phone.CallEntry;

import java.util.List;

/**
 * 通话详情长按后点击菜单项
 * 
 */
final class CallogMenuClickListener implements AdapterView.OnItemClickListener {

	/** 菜单数据 */
	private final List items;

	/** 长按的记录行, tag为{CallEntry, 行视图} */
	private final View clickedView;

	/** 对话窗口 */
	private final MessageDialog dialog;

	/** 父节点 */
	final CallogDetailAct activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 * @param items
	 * @param clickedView
	 * @param dialog
	 */
	CallogMenuClickListener(CallogDetailAct activity, List items, View clickedView,
			MessageDialog dialog) {
		this.activity = activity;
		this.items = items;
		this.clickedView = clickedView;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Items are matched by their shown text, so the menu entries must equal these string
		// resources.
		Object txt = items.get(position);
		if (activity.getStringRes(R.string.callog_del_one).equals(txt)) {
			// 删除这一条通话记录及其行
			Object[] tag = (Object[]) clickedView.getTag();
			// The stored record is deleted first. Then its row is taken off the screen.
			CallLogManager.getInstance().deleteCallLogById(((CallEntry) tag[0]).callId);
			activity.detailContainer.removeView((View) tag[1]);
		} else if (activity.getStringRes(R.string.callog_del_group).equals(txt)) {
			// 删除该号码的全部通话记录
			CallLogManager.getInstance().deleteCallLogsByNumber(activity.callData.getNumber());
			// Every record of this number is gone, so the detail screen closes.
			activity.finish();
		}
		// The menu closes for every item, including one that matches neither.
		dialog.dismiss();
	}
}
