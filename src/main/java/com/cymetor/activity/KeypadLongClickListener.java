/*
 * Opens a menu for a long-pressed call record with three rows: delete this record, a bulk delete
 * whose label depends on the activity's current call type, and cancel. The same row list and the
 * dialog are handed to CallLogMenuClickListener, which reads the clicked label to choose the
 * action.
 */
package com.cymetor.activity;

import android.provider.CallLog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cymetor.R;
import com.cymetor.view.MessageDialog;
import com.ixrozo.lib.phone.CallRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录项长按
 * 
 */
final class KeypadLongClickListener implements AdapterView.OnItemLongClickListener {

	/** 父节点 */
	final KeypadActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	KeypadLongClickListener(KeypadActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		final CallRecord logItem = activity.callAdapter.getCallLog(position);
		MessageDialog dialog = new MessageDialog(activity);
		dialog.setTitle(R.string.callogtl);
		dialog.addListView();
		// The list view exists only after addListView, so the lookup must follow it.
		ListView listView = (ListView) dialog.findViewById(R.id.lvContent);
		List<String> items = new ArrayList<String>();
		items.add(activity.getStringRes(R.string.callog_del_one));
		activity.getStringRes(R.string.callog_del_all);
		String bulkDeleteLabel = null;
		// Type 0 means all calls; incoming and outgoing get their own labels, and any other value,
		// missed included, gets the missed label.
		switch (activity.callType) {
		case 0:
			bulkDeleteLabel = activity.getStringRes(R.string.callog_del_all);
			break;
		case CallLog.Calls.INCOMING_TYPE:
			bulkDeleteLabel = activity.getStringRes(R.string.callog_del_inall);
			break;
		case CallLog.Calls.OUTGOING_TYPE:
			bulkDeleteLabel = activity.getStringRes(R.string.callog_del_outall);
			break;
		default:
			bulkDeleteLabel = activity.getStringRes(R.string.callog_del_misall);
		}
		items.add(bulkDeleteLabel);
		items.add(activity.getStringRes(R.string.callog_calcel));
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				R.layout.layout_list_item, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CallLogMenuClickListener(this,
				items, logItem, dialog));
		dialog.show();
		// Returning true consumes the long press so no normal item click follows.
		return true;
	}
}
