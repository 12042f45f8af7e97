/*
 * Confirms clearing the whole call log: when the dialog reports button index 1 it gathers the
 * number of every record in the activity's calls list, one per record with repeats kept, and
 * passes them to CallLogManager for deletion; any other index does nothing.
 */
package com.cymetor.activity;

import com.cymetor.view.OnDialogButtonListener;
import com.ixrozo.lib.calllog.CallLogManager;
import com.ixrozo.lib.phone.CallRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除所有对话框按钮监听者
 * 
 */
final class DeleteAllConfirmListener implements OnDialogButtonListener {

	/** 父节点 */
	final CallLogMenuClickListener parent;

	/**
	 * 构造函数
	 * @param parent
	 */
	DeleteAllConfirmListener(CallLogMenuClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onButtonClick(int buttonIndex) {
		if (buttonIndex == 1) {
			List<String> numbers = new ArrayList<String>();
			for (CallRecord cr : (List<CallRecord>) parent.parent.activity.calls) {
				numbers.add(cr.getNumber());
			}
			CallLogManager.getInstance().deleteCallLogsByNumbers(numbers);
		}
	}
}
