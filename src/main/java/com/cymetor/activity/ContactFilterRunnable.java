/*
 * Filters contacts by the digits typed on the keypad and switches the screen between contact
 * results and the call log. Each digit is turned into its letter group, the groups are joined into
 * a regular expression, and contacts matching the contains or starts-with form are kept and sorted
 * with ContactComparator. An empty number restores the full call log. Whatever happens, the
 * empty-state view is refreshed and the raw number is broadcast.
 */
package com.cymetor.activity;

import android.content.Intent;
import android.view.View;

import com.cymetor.R;
import com.ixrozo.lib.phone.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 联系人过滤执行体
 * 
 */
final class ContactFilterRunnable implements Runnable {
	/** 搜索条件 */
	private final String number;

	/** 所有联系人 */
	private final List<Contact> contacts;

	/** 父节点 */
	final KeypadActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 * @param number
	 * @param contacts
	 */
	ContactFilterRunnable(KeypadActivity activity, String number,
			List<Contact> contacts) {
		this.activity = activity;
		this.number = number;
		this.contacts = contacts;
	}

	@Override
	public void run() {
		String query = null;
		StringBuilder sb = new StringBuilder();
		try {
			// Digits 1 to 9 map to letterGroups 0 to 8 and 0 maps to 9; for example "20" appends
			// letterGroups[1] then letterGroups[9]. Any other character gives index -1, the array
			// access throws, and the catch below skips all view changes.
			for (int i = 0; i < number.length(); i++) {
				char ch = number.charAt(i);
				if (ch == '+') {
					sb.append(KeypadActivity.letterGroups[10]);
				} else {
					int n = "1234567890".indexOf(ch);
					sb.append(KeypadActivity.letterGroups[n]);
				}
			}
			query = sb.toString();
			activity.addContactView.setVisibility(View.GONE);
			if (query.length() > 0) {
				List<Contact> contactList = new ArrayList<Contact>();
				// 结果未被使用，查询串按原样编译
				query.replace("+", "\\+").replace("*", "\\*");
				Pattern containsPattern = Pattern.compile(query);
				Pattern startsWithPattern = Pattern.compile("^" + query);
				for (Contact contact : contacts) {
					if (contact.matchPatterns(containsPattern,
							startsWithPattern)) {
						contactList.add(contact);
					}
				}
				// Both lists are hidden first so that only the branch below decides which one
				// shows.
				activity.contactList.setVisibility(View.GONE);
				activity.callList.setVisibility(View.GONE);
				Collections.sort(contactList, new ContactComparator(activity));
				if (contactList.size() > 0) {
					activity.contactList.setVisibility(View.VISIBLE);
					activity.contactAdapter.setData(contactList);
					activity.titleText.setText(R.string.contacttl);
					activity.calllogTitle.setEnabled(false);
					activity.spinnerIcon.setVisibility(View.GONE);
				} else {
					activity.addContactView.setVisibility(View.VISIBLE);
				}
			} else {
				activity.contactList.setVisibility(View.GONE);
				activity.callList.setVisibility(View.VISIBLE);
				activity.titleText.setText(R.string.callogall);
				activity.showAllCalls();
				activity.calllogTitle.setEnabled(true);
				activity.spinnerIcon.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the try block, so it also happens when the mapping above threw.
		activity.refreshEmptyState();
		Intent intent = new Intent("com.tallk.keypad.number");
		intent.putExtra("number", number);
		activity.sendBroadcast(intent);
	}
}
