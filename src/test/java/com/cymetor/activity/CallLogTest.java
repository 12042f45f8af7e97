package com.cymetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cymetor.R;
import com.ixrozo.lib.calllog.ContactManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J8 T9 search of the phone's contacts; J9 the call log's filter, detail screen and deletes. */
public class CallLogTest extends KeypadTestBase {

	/**
	 * Adds one phone row in the columns the app reads. data2 2 is the mobile phone type;
	 * contact_id groups numbers under one contact.
	 */
	static void addContact(String name, String number, int id) {
		ContentValues values = new ContentValues();
		values.put("display_name", name);
		values.put("data1", number);
		values.put("data2", 2);
		values.put("sort_key", name);
		values.put("contact_id", id);
		values.putNull("photo_id");
		RuntimeEnvironment.getApplication().getContentResolver()
				.insert(Uri.parse("content://com.android.contacts/data/phones"), values);
	}

	@Test
	public void t9FindsContacts() throws Exception {
		// The provider must exist before the inserts and before login starts the contact load.
		Robolectric.setupContentProvider(TableProvider.class, "com.android.contacts");
		addContact("张三", "13900081001", 1);
		addContact("王五", "13900081002", 2);
		KeypadActivity keypad = keypad(login("13800000061"));
		// Wait until the manager has loaded the second contact, so the search sees both.
		waitFor(() -> ContactManager.getInstance().getContact("13900081002") != null);
		// Key 9 holds w and z, so both names match. Typing 26 after it gives 926, which fits w-a-n
		// but not z-h, leaving 王五.
		type(keypad, "9");
		waitFor(() -> keypad.contactAdapter.getCount() == 2);
		type(keypad, "26");
		waitFor(() -> keypad.contactAdapter.getCount() == 1);
		assertEquals("王五", keypad.contactAdapter.getContact(0).label);
	}

	@Test
	public void emptyPhoneEndsLoading() throws Exception {
		Robolectric.setupContentProvider(TableProvider.class, "com.android.contacts");
		addContact("张三", "13900081001", 1);
		// Both sources are emptied; loading must still send both update broadcasts.
		RuntimeEnvironment.getApplication().getContentResolver().delete(Uri.parse("content://com.android.contacts/data/phones"), null, null);
		RuntimeEnvironment.getApplication().getContentResolver().delete(CallLog.Calls.CONTENT_URI, null, null);
		login("13800000231");
		List<String> loaded = Arrays.asList("cn.tallk.calllog.update", "cn.tallk.contact.update");
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.map(Intent::getAction).collect(Collectors.toList()).containsAll(loaded));
	}

	static List<String> numbers(KeypadActivity keypad) {
		return IntStream.range(0, keypad.callAdapter.getCount())
				.mapToObj(i -> keypad.callAdapter.getCallLog(i).getNumber()).collect(Collectors.toList());
	}

	static void chooseType(KeypadActivity keypad, int id) {
		keypad.findViewById(R.id.calllog_title).performClick();
		assertTrue(keypad.popupWindow.isShowing());
		keypad.popupWindow.getContentView().findViewById(id).performClick();
	}

	/** Picks a menu entry of the latest dialog's list. */
	static void chooseMenu(int position) {
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvContent)).performItemClick(null, position, position);
	}

	/**
	 * The number of call-log rows matching the SQL selection.
	 */
	static int rows(String selection) {
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
				.query(CallLog.Calls.CONTENT_URI, null, selection, null, null)) {
			return c.getCount();
		}
	}

	@Test
	public void callLogFiltersShowsDetailsAndDeletes() throws Exception {
		addCall("13911112222", CallLog.Calls.INCOMING_TYPE, 5);
		addCall("13933334444", CallLog.Calls.OUTGOING_TYPE, 2);
		addCall("13955556666", CallLog.Calls.MISSED_TYPE, 3);
		KeypadActivity keypad = keypad(login("13800000062"));
		List<String> all = Arrays.asList("13911112222", "13933334444", "13955556666");
		waitFor(() -> numbers(keypad).equals(all));
		chooseType(keypad, R.id.tvOut);
		assertEquals(Arrays.asList("13933334444"), numbers(keypad));
		chooseType(keypad, R.id.tvMis);
		assertEquals(Arrays.asList("13955556666"), numbers(keypad));
		chooseType(keypad, R.id.tvIn);
		assertEquals(Arrays.asList("13911112222"), numbers(keypad));

		// the detail screen lists the number's two calls; delete one of them
		keypad.callList.performItemClick(null, 0, 0);
		CallogDetailAct detail = follow(keypad, CallogDetailAct.class);
		assertEquals(2, detail.detailContainer.getChildCount());
		// DOWN at time 0, one second of looper time for the long-press timeout, then UP at 1000
		// ms. The detail screen must stay open with its menu.
		View row = detail.detailContainer.getChildAt(0); // held past the long press and released
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(detail.isFinishing());
		// Entry 0 deletes the one pressed call, so one row of this number remains in the provider.
		chooseMenu(0);
		assertEquals(1, detail.detailContainer.getChildCount());
		assertEquals(1, rows("number = '13911112222'"));

		// long press in the list: delete all incoming calls
		waitFor(() -> keypad.callAdapter.getCount() == 1 && keypad.callAdapter.getCallLog(0).getCallCount() == 1);
		// The listener is called directly. Entry 1 of its menu deletes every incoming call, and
		// type 1 is CallLog.Calls.INCOMING_TYPE.
		keypad.callList.getOnItemLongClickListener().onItemLongClick(keypad.callList, null, 0, 0);
		chooseMenu(1);
		assertEquals(0, rows("type = 1"));
		// The list is still filtered to incoming calls, so it empties. All then shows the
		// remaining two calls.
		waitFor(() -> keypad.callAdapter.getCount() == 0);
		chooseType(keypad, R.id.tvAll);
		assertEquals(Arrays.asList("13933334444", "13955556666"), numbers(keypad));
	}
}
