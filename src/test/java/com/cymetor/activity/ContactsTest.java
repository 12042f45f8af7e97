package com.cymetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cymetor.R;
import com.ixrozo.lib.calllog.ContactManager;
import com.ixrozo.lib.calllog.PlaceDatabase;
import com.ixrozo.lib.phone.PhoneData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * J10 contacts tab (list by section, letter index, search, detail, call, picker) and J11 number
 * location, from the app's start and a login with a phone's address book.
 */
public class ContactsTest extends AppTestBase {

	/** Fills the address book (Bob starred, Alice with two numbers), logs in, opens the contacts tab. */
	static ContactsActivity contactsTab(String phone, ArrayList<String> pickedNames) throws Exception {
		Robolectric.setupContentProvider(TableProvider.class, "com.android.contacts");
		// Columns: name, number, phone type (data2), sort key, contact id. Alice's two rows share
		// id 1, so there are four contacts. The sort keys pair each character with its pinyin, so
		// 张三 is indexed under Z; 8号店 starts with a digit and falls under #.
		String[][] rows = { { "8号店", "07571234567", "3", "8 HAO 号 DIAN 店", "4" },
				{ "Alice", "130 0010 1234", "2", "Alice", "1" }, { "Alice", "02112345678", "1", "Alice", "1" },
				{ "Bob", "00852 1234 5678", "2", "Bob", "3" }, { "张三", "13005401234", "2", "ZHANG 张 SAN 三", "2" } };
		for (String[] r : rows) {
			ContentValues v = new ContentValues();
			v.put("display_name", r[0]);
			v.put("data1", r[1]);
			v.put("data2", Integer.valueOf(r[2]));
			v.put("sort_key", r[3]);
			v.put("contact_id", Integer.valueOf(r[4]));
			v.putNull("photo_id");
			RuntimeEnvironment.getApplication().getContentResolver()
					.insert(Uri.parse("content://com.android.contacts/data/phones"), v);
		}
		// F3 marks contact id 3, Bob, as starred.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.bobo.favorite", 0).edit()
				.putBoolean("F3", true).commit();
		// Place lookup must be ready, so the place column is filled when rows are drawn.
		waitFor(() -> PlaceDatabase.isReady());
		List<?> contacts = ContactManager.getInstance().getContactList();
		Object earlier = contacts.isEmpty() ? null : contacts.get(0); // the manager outlives a test
		MainTabActivity main = login(phone);
		// The list is filled in place. A different first element shows that this login's reload is
		// done.
		waitFor(() -> contacts.size() == 4 && contacts.get(0) != earlier);
		main.findViewById(R.id.button2).performClick();
		// The tab's own intent is used so the activity gets the tab's extras. Adding the name
		// lists turns it into a picker.
		Intent intent = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		if (pickedNames != null) {
			intent.putStringArrayListExtra("contactNames", pickedNames);
			intent.putStringArrayListExtra("contactNums", new ArrayList<String>());
		}
		ContactsActivity tab = Robolectric.buildActivity(ContactsActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return tab;
	}

	/** Row i as the adapter draws it. */
	static View row(ContactsActivity tab, int i) {
		return tab.contactAdapter.getView(i, null, tab.contactList);
	}

	/** Each row as shown: its section header when shown, then name, number and place. */
	static List<String> rows(ContactsActivity tab) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < tab.contactAdapter.getCount(); i++) {
			View row = row(tab, i);
			String s = "";
			for (int id : new int[] { R.id.head_text, R.id.contact_name, R.id.contact_sign, R.id.contact_area }) {
				View head = row.findViewById(R.id.head_lauout);
				if (id != R.id.head_text || head.getVisibility() == View.VISIBLE) {
					s += ((TextView) row.findViewById(id)).getText() + (id == R.id.contact_area ? "" : " ");
				}
			}
			list.add(s);
		}
		return list;
	}

	/** Touches the letter index at the given slot (slot 0 is the top, then ★, A..Z, #) and lets go. */
	static int touchIndex(ContactsActivity tab, int slot) {
		// The index has 29 equal slots. For example, a 580 px view gives h 20, and slot 27 (Z) is
		// touched at y 550.
		int h = tab.alphaView.getHeight() / 29;
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			tab.alphaView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, slot * h + h / 2, 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
		// The list position jumped to; a letter without a section leaves it unchanged.
		return tab.contactList.getSelectedItemPosition();
	}

	static void search(ContactsActivity tab, String text) {
		tab.searchEdit.setText(text);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void contactsTabListsIndexesSearchesOpensAndCalls() throws Exception {
		ContactsActivity tab = contactsTab("13800000005", null);
		List<String> all = Arrays.asList("★ Bob 00852 12345678 香港", "A Alice 130 0010 1234 北京市",
				"Z 张三 130 0540 1234 广东省深圳市", "# 8号店 0757 1234567 广东佛山");
		assertEquals(all, rows(tab));
		assertTrue(texts(tab.totalLayout).contains("共4位联系人"));

		assertEquals(2, touchIndex(tab, 27)); // Z
		assertEquals(3, touchIndex(tab, 28)); // #
		assertEquals(3, touchIndex(tab, 3)); // B: no section, no jump
		assertEquals(1, touchIndex(tab, 2)); // A
		assertEquals(0, touchIndex(tab, 1)); // ★

		// Letters match name initials, so zs finds 张三. Digits match inside a number, so 2112 finds
		// Alice's landline.
		search(tab, "zs");
		assertEquals(Arrays.asList("张三 130 0540 1234 广东省深圳市"), rows(tab));
		search(tab, "2112");
		assertEquals(Arrays.asList("Alice 021 12345678 上海"), rows(tab));
		tab.clearButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(all, rows(tab));

		// Opening Alice lists both her numbers, each with its type and place.
		tab.contactList.performItemClick(row(tab, 1), 1, 1);
		ContactDetailAct detail = follow(tab, ContactDetailAct.class);
		assertEquals("[联系人详情, Alice, 手机, 130 0010 1234, 北京市, 邀请, 家庭, 021 12345678, 上海, 邀请]",
				texts(detail.getWindow().getDecorView()).toString());

		server.account("13800000005").balance = 10;
		// The 张三 row's call button dials; the server must log the stored digits on this account.
		row(tab, 2).findViewById(R.id.callItem).performClick();
		CallingActivity call = follow(tab, CallingActivity.class);
		List<String> shown = texts(call.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("张三", "广东省深圳市")));
		String account = server.account("13800000005").account;
		waitFor(() -> server.calls().stream().anyMatch(c -> c.account.equals(account) && c.number.equals("13005401234")));
	}

	@Test
	public void pickerReturnsPicksWithNumberChoice() throws Exception {
		// Even an empty picked list makes the tab a picker.
		ContactsActivity tab = contactsTab("13800000006", new ArrayList<String>());
		assertEquals(View.GONE, row(tab, 2).findViewById(R.id.callItem).getVisibility()); // the box replaces the call button
		row(tab, 2).findViewById(R.id.cbRecommend).performClick(); // 张三, one number
		// Alice has two numbers, so ticking her opens a choice. Item 1 picks 02112345678.
		row(tab, 1).findViewById(R.id.cbRecommend).performClick(); // Alice, two numbers: a choice
		ListView numbers = ShadowDialog.getLatestDialog().findViewById(R.id.lvContent);
		assertEquals(2, numbers.getCount());
		numbers.performItemClick(null, 1, 1);
		// The title's right button returns names and numbers in the order they were ticked.
		tab.findViewById(R.id.btn_title_right).performClick();
		assertTrue(tab.isFinishing());
		Intent result = shadowOf((Activity) tab).getResultIntent();
		assertEquals("[张三, Alice]", result.getStringArrayListExtra("contactNames").toString());
		assertEquals("[13005401234, 02112345678]", result.getStringArrayListExtra("contactNums").toString());
	}

	@Test
	public void numberPlaces() throws Exception {
		ContactsActivity tab = contactsTab("13800000007", null);
		String[] details = { "[联系人详情, Bob, 手机, 00852 12345678, 香港, 邀请]", null, null,
				"[联系人详情, 8号店, 工作, 0757 1234567, 广东佛山, 邀请]" };
		// Only Bob and 8号店 are opened; details holds null for the unchecked rows.
		for (int i : new int[] { 0, 3 }) {
			tab.contactList.performItemClick(row(tab, i), i, i);
			ContactDetailAct detail = follow(tab, ContactDetailAct.class);
			assertEquals(details[i], texts(detail.getWindow().getDecorView()).toString());
		}
		// mobile by its 7-digit prefix in the sample, landline by a 3- or 4-digit area code,
		// international by the longest known 00 prefix
		String[][] cases = { { "13000101234", "北京市" }, { "13999999999", null }, { "02012345678", "广东广州" },
				{ "075512345678", "广东深圳" }, { "0085212345678", "香港" }, { "0012125550100", "美国" } };
		for (String[] c : cases) {
			PhoneData pd = new PhoneData();
			pd.setNumber(c[0]);
			// c[0] is the failure message. The unknown mobile prefix expects null.
			assertEquals(c[0], c[1], pd.getFormattedNumber());
		}
	}
}
