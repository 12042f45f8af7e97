/*
 * Runs the action chosen from a call record's long-press menu. The clicked label is matched
 * against string resources by substring, so each check is independent and a label containing
 * several resource texts would run several actions. Deletions go through CallLogManager and then
 * send message 0 to the activity's handler, which KeypadHandler turns into a call list refresh.
 * Clearing everything first asks for confirmation through DeleteAllConfirmListener.
 */
package com.cymetor.activity;

import android.content.Intent;
import android.provider.CallLog;
import android.view.View;
import android.widget.AdapterView;

import com.cymetor.R;
import com.cymetor.util.AppUtils;
import com.cymetor.view.MessageDialog;
import com.ixrozo.lib.calllog.CallLogManager;
import com.ixrozo.lib.phone.CallRecord;

import java.util.List;

/**
 * 长按后点击菜单项
 * 
 */
final class CallLogMenuClickListener implements AdapterView.OnItemClickListener {

	/** 通话记录项 */
	private final CallRecord logItem;

	/** 对话窗口 */
	private final MessageDialog dialog;

	/** 菜单数据 */
	private final List<String> items;

	/** 父节点 */
	final KeypadLongClickListener parent;

	/**
	 * 构造函数
	 * 
	 * @param parent
	 * @param items
	 * @param logItem
	 * @param dialog
	 */
	CallLogMenuClickListener(KeypadLongClickListener parent,
			List<String> items, CallRecord logItem, MessageDialog dialog) {
		this.parent = parent;
		this.items = items;
		this.logItem = logItem;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// The list is the one the menu adapter displays, so position indexes the clicked row's
		// label directly.
		String txt = items.get(position).toString();
		if (txt.indexOf(parent.activity.getStringRes(R.string.callog_add)) != -1) {
			AppUtils.insertContact(parent.activity, logItem.getNumber(), "");
		}
		if (txt.indexOf(parent.activity.getStringRes(R.string.callog_recom)) != -1) {
			Intent intent = new Intent();
			intent.setClassName(parent.activity, "com.cymetor.activity.RecommendActivity");
			intent.putExtra("phone", logItem.getNumber());
			intent.putExtra("name", logItem.name);
			parent.activity.startActivity(intent);
			parent.activity.overridePendingTransition(R.anim.fling_in_right2left, R.anim.fling_out_right2left);
		}
		if (txt.indexOf(parent.activity.getStringRes(R.string.del_one)) != -1) {
			CallLogManager.getInstance().deleteCallLogsByNumber(logItem.getNumber());
			// Message 0 only triggers notifyDataSetChanged in KeypadHandler; it does not reload
			// the records.
			parent.activity.handler.sendEmptyMessage(0);
		}
		if (txt.indexOf(parent.activity.getStringRes(R.string.del_inall)) != -1) {
			// Removes records of one type from the activity's filtered call list; the incoming,
			// outgoing and missed branches differ only in the CallLog.Calls type constant.
			CallLogManager.getInstance().deleteCallLogsByType(parent.activity.filteredCalls,CallLog.Calls.INCOMING_TYPE,parent.activity);
			parent.activity.handler.sendEmptyMessage(0);
		}
		if (txt.indexOf(parent.activity.getStringRes(R.string.del_outall)) != -1) {
			CallLogManager.getInstance().deleteCallLogsByType(parent.activity.filteredCalls,CallLog.Calls.OUTGOING_TYPE,parent.activity);
			parent.activity.handler.sendEmptyMessage(0);
		}
		if (txt.indexOf(parent.activity.getStringRes(R.string.del_misall)) != -1) {
			CallLogManager.getInstance().deleteCallLogsByType(parent.activity.filteredCalls,CallLog.Calls.MISSED_TYPE,parent.activity);
			parent.activity.handler.sendEmptyMessage(0);
		}
		if (txt.indexOf(parent.activity.getStringRes(R.string.del_all)) != -1) {
			// This local dialog is the confirmation box; the menu field of the same name is the
			// one dismissed below.
			MessageDialog dialog = new MessageDialog(parent.activity);
			dialog.setTitle(R.string.comm_pro);
			dialog.addMessage(R.string.del_allpro);
			dialog.setButtonsByResId(new int[] {R.string.comm_ok});
			dialog.setCancelText(R.string.comm_cancel);
			dialog.setButtonListener(new DeleteAllConfirmListener(this));
			dialog.show();
		}
		// Closes the menu after every row, including a row that matched no check.
		dialog.dismiss();
	}
}
