package com.cymetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TabHost;

import com.cymetor.R;

import org.junit.Test;

/** Main tabs: the tab buttons and slideActivity switch tabs; a first login shows the guide overlay. */
public class MainTabTest extends KeypadTestBase {

	@Test
	public void tabsSwitch() throws Exception {
		MainTabActivity main = login("13800000041");
		TabHost host = main.getTabHost();
		main.findViewById(R.id.button2).performClick();
		assertEquals("ContactsActivity", host.getCurrentTabTag());
		main.findViewById(R.id.button4).performClick();
		assertEquals("UserCenterActivity", host.getCurrentTabTag());
		assertTrue(main.findViewById(R.id.button4).isSelected());
		BaseActivity.slideActivity(main, "RechargeActivity");
		// slideActivity switches the tab later, so this waits instead of asserting at once.
		waitFor(() -> "RechargeActivity".equals(host.getCurrentTabTag()));
		main.findViewById(R.id.button1).performClick();
		assertEquals("KeypadActivity", host.getCurrentTabTag());
	}

	@Test
	public void firstLoginShowsGuideOverlay() throws Exception {
		// On a first login the keypad opens the guide.
		KeypadActivity keypad = keypad(login("13800000042"));
		BootstrapActivity guide = follow(keypad, BootstrapActivity.class);
		long t = SystemClock.uptimeMillis();
		// A single down touch on the guide image is enough to finish it.
		guide.findViewById(R.id.ivGuide).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(guide.isFinishing());
	}
}
