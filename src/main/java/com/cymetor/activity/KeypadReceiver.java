/*
 * Keeps the keypad screen in step with app broadcasts, dispatching on the action string. Keypad
 * state changes animate the dial pad, balance broadcasts swap the refresh button and progress bar,
 * and call log, location and contact changes re-filter calls with the current call type. Clearing
 * the keypad empties the number and the search. Unknown actions are ignored.
 */
package com.cymetor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cymetor.R;

/**
 * 广播通知处理者
 * 
 */
final class KeypadReceiver extends BroadcastReceiver {

	/** 父节点 */
	final KeypadActivity activity;

	/**
	 * 构造函数
	 * @param activity
	 */
	KeypadReceiver(KeypadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("cn.tallk.keypad.state".equals(intent.getAction())) {
			// 数字键盘状态变化时
			boolean state = intent.getBooleanExtra("state", false);
			// Only a real state change calls animateKeypad, so repeated hide broadcasts from touches do
			// not replay the animation.
			if (activity.keypadVisible != state) {
				activity.keypadVisible = state;
				activity.animateKeypad(state);
			}
		} else if ("cn.tallk.balance.will.update".equals(intent.getAction())) {
			// 余额即将刷新时
			activity.refreshView.setVisibility(View.GONE);
			// Shows the progress spinner in place of the refresh button until the matching
			// balance.update broadcast arrives.
			activity.refreshProgress.setVisibility(View.VISIBLE);
		} else if ("cn.tallk.balance.update".equals(intent.getAction())) {
			// 余额刷新完成时
			activity.refreshView.setVisibility(View.VISIBLE);
			activity.refreshProgress.setVisibility(View.GONE);
			activity.refreshBalance();
		} else if ("cn.tallk.calllog.update".equals(intent.getAction())) {
			// 通话记录变化时
			activity.filterCalls(activity.callType);
			// The call log progress bar is hidden once the filtered results are in.
			activity.findViewById(R.id.pbCalllog).setVisibility(View.GONE);
		} else if ("cn.tallk.clear.kepadnum".equals(intent.getAction())) {
			// 清除数字键盘
			activity.numberInput.setText("");
			// Clears the contact search for the now empty field.
			activity.loadContacts("");
			activity.callList.setVisibility(View.VISIBLE);
		} else if ("cn.tallk.locating.calllog.update".equals(intent
				.getAction())) {
			// 位置信息变化时
			activity.filterCalls(activity.callType);
		} else if ("cn.tallk.contact.update".equals(intent.getAction())) {
			// 联系人变化时
			activity.filterCalls(activity.callType);
		} else if ("com.ixrozo.place.init.completed".equals(intent.getAction())) {
			activity.callAdapter.notifyDataSetChanged();
		} else if ("com.ixrozo.callog.update".equals(intent.getAction())) {
			// Unlike the other call log actions, this one reloads the records instead of
			// re-filtering the current list.
			activity.reloadCalls();
		}
	}
}
