package com.cymetor.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.provider.CallLog;

import com.cymetor.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The phone's call log (one call in it) and the keypad tab. */
public abstract class KeypadTestBase extends AppTestBase {

	@Before
	public void callLog() {
		// Registers TableProvider under the "call_log" authority, so inserts to
		// CallLog.Calls.CONTENT_URI reach it; this must run before addCall.
		Robolectric.setupContentProvider(TableProvider.class, "call_log");
		addCall("13911112222", CallLog.Calls.INCOMING_TYPE, 1);
	}

	/** A call in the phone's call log, `minutes` ago. */
	static void addCall(String number, int type, int minutes) {
		ContentValues values = new ContentValues();
		values.put("number", number);
		values.put("type", type);
		// The long literal keeps the product from overflowing int. For example, 1 minute gives a
		// date 60000 ms before now.
		values.put("date", System.currentTimeMillis() - minutes * 60000L);
		values.put("name", "");
		RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
	}

	/** The keypad tab's screen, started from its tab spec as the tab host would. */
	static KeypadActivity keypad(MainTabActivity main) {
		return Robolectric.buildActivity(KeypadActivity.class,
				shadowOf(shadowOf(main.getTabHost()).getSpecByTag("KeypadActivity")).getContentAsIntent())
				.setup().get();
	}

	/** Presses the keypad's keys: digits, and '<' for delete. */
	static void type(KeypadActivity keypad, String keys) {
		for (char c : keys.toCharArray()) {
			// '0' is the last entry in "1234567890", so it maps to digitButtonIds[9]. Any other
			// key gives index -1 and throws.
			int id = c == '<' ? R.id.DigitButton12 : keypad.digitButtonIds["1234567890".indexOf(c)];
			keypad.findViewById(id).performClick();
		}
	}
}
