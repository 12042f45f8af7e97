package com.cymetor.activity;

import static com.cymetor.activity.AccountTest.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.cymetor.R;
import com.cymetor.stub.ServerReplacement;
import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user-centre tab and the screens its rows open, from the app's start and a login. */
public class UserCenterTest extends KeypadTestBase {

	/** The user-centre tab's screen, started from its tab spec as the tab host would. */
	static UserCenterActivity userCenter(MainTabActivity main) {
		main.findViewById(R.id.button4).performClick();
		assertEquals("UserCenterActivity", main.getTabHost().getCurrentTabTag());
		// The tab's screen is built from its spec's intent, so it can be driven like any started
		// activity.
		return Robolectric.buildActivity(UserCenterActivity.class,
				shadowOf(shadowOf(main.getTabHost()).getSpecByTag("UserCenterActivity")).getContentAsIntent())
				.setup().get();
	}

	/** Clicks the view of that id and starts the screen it asks for. */
	static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
		from.findViewById(id).performClick();
		return follow(from, cls);
	}

	static void okDialog() {
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
	}

	static void touch(View view, int action, float y) {
		// Each event carries the current uptime at a fixed x of 10.
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
	}

	@Test
	public void balanceShowsPackagesAndRefreshesOnPull() throws Exception {
		ServerReplacement.Account account = server.addAccount("13800000071", "123456");
		account.balance = 4.5;
		// A 30-minute gift, shown next to the 4.50 balance.
		account.give(30, false);
		account.packages.add(new ServerReplacement.Package("包年", "包年畅聊", 3000, "2026-01-01", "2026-12-31"));
		account.packages.add(new ServerReplacement.Package("包月", "包月100", 0, "2026-12-01", "2026-12-31"));
		BalanceActivity balance = open(userCenter(login("13800000071")), R.id.user_info, BalanceActivity.class);
		View page = balance.getWindow().getDecorView();
		waitFor(() -> texts(page).contains("4.50元 （30分钟）"));
		assertEquals("13800000071", texts(balance.findViewById(R.id.user_info_phone)).get(0));
		assertEquals("30分钟", texts(balance.findViewById(R.id.tvGiveTotal)).get(0));
		// The 0-minute monthly package does not appear in the content list.
		assertEquals(Arrays.asList("赠送：", "0.00", "包年畅聊", "3000分钟", "2026-01-01至2026-12-31"),
				texts(balance.findViewById(R.id.linContent)));

		// The change is made on the server only. The screen shows it only after the pull.
		account.balance = 9;
		View scroll = ((ViewGroup) balance.findViewById(android.R.id.content)).getChildAt(0);
		// A drag down of 900 pixels from the top starts the refresh, with labels for the
		// refreshing, done and idle states.
		touch(scroll, MotionEvent.ACTION_DOWN, 0);
		touch(scroll, MotionEvent.ACTION_MOVE, 300);
		touch(scroll, MotionEvent.ACTION_MOVE, 900);
		touch(scroll, MotionEvent.ACTION_UP, 900);
		assertTrue(texts(page).contains("正在刷新账户信息..."));
		// A balance of 9.00 at 0.15 per minute gives 60 minutes.
		waitFor(() -> texts(page).contains("9.00元 （60分钟）"));
		assertTrue(texts(page).contains("刷新完成"));
		// After 800 ms the header falls back to its idle text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		assertTrue(texts(page).contains("下拉可刷新"));
	}

	@Test
	public void giftAndReturnRecordsPageThroughTheServers() throws Exception {
		ServerReplacement.Account account = server.addAccount("13800000072", "123456");
		// Twelve gifts of 1 to 12 minutes, more than the first page of 10 holds.
		for (int i = 1; i <= 12; i++) {
			account.give(i, false);
		}
		BalanceActivity balance = open(userCenter(login("13800000072")), R.id.user_info, BalanceActivity.class);
		GiveRecordAct gifts = open(balance, R.id.tvCheckGive, GiveRecordAct.class);
		waitFor(() -> texts(gifts.findViewById(R.id.lvcharts)).contains(account.gifts.get(0).get("timeRange") + "  1分钟"));
		assertEquals(10, gifts.adapter.getCount());
		assertEquals(View.VISIBLE, gifts.footerView.findViewById(R.id.linshowmore).getVisibility());
		// Position 10, right after the ten rows, is the footer. Clicking it loads the next page.
		gifts.<ListView>findViewById(R.id.lvcharts).performItemClick(gifts.footerView, 10, 10);
		waitFor(() -> gifts.adapter.getCount() == 12);
		assertEquals(12, gifts.records.getJSONObject(11).getInt("minutes"));
		// Once all 12 gifts are loaded, the footer hides.
		assertEquals(View.GONE, gifts.footerView.findViewById(R.id.linshowmore).getVisibility());

		ReturnRecordActivity returns = open(balance, R.id.tvCheckRe, ReturnRecordActivity.class);
		waitFor(() -> returns.findViewById(R.id.tvcharts).isShown());
		account.give(5, true);
		ReturnRecordActivity again = open(balance, R.id.tvCheckRe, ReturnRecordActivity.class);
		// Splits at a hyphen followed by two digits and a space, and at spaces. "P-12 Q" gives P,
		// 12 and Q, shown as "P\n12 Q".
		String[] time = ((String) account.returns.get(0).get("timeRange")).split("-(?=\\d\\d )| ");
		waitFor(() -> texts(again.findViewById(R.id.lvcharts)).contains(time[0] + "\n" + time[1] + " " + time[2]));
	}

	@Test
	public void recommendRecordsListTheAccountsRecommendations() throws Exception {
		ServerReplacement.Account account = server.addAccount("13800000073", "123456");
		MainTabActivity main = login("13800000073");
		BaseActivity.slideActivity(main, "RecommendRecordAct");
		RecommendRecordAct none = follow(main, RecommendRecordAct.class);
		waitFor(() -> none.findViewById(R.id.linNoRecord).isShown());

		account.addRecommendation("13900000001");
		account.addRecommendation("13900000002");
		// A repeated number adds to that number's count, not to the number of friends.
		account.addRecommendation("13900000001");
		BaseActivity.slideActivity(main, "RecommendRecordAct");
		RecommendRecordAct records = follow(main, RecommendRecordAct.class);
		waitFor(() -> texts(records.recommendList).size() == 6);
		// Each friend fills three rows: rank, number and times recommended.
		assertEquals(Arrays.asList("1", "13900000001", "2", "2", "13900000002", "1"), texts(records.recommendList));
		assertEquals("共邀请2位好友", records.totalLabel.getText().toString());
		assertFalse(records.findViewById(R.id.linNoRecord).isShown());
	}

	@Test
	public void familyNumberIsSetOnTheServerAndReadBack() throws Exception {
		server.addAccount("13800000074", "123456");
		UserCenterActivity center = userCenter(login("13800000074"));
		FamilyPhoneActivity family = open(center, R.id.call_family, FamilyPhoneActivity.class);
		waitFor(() -> family.findViewById(R.id.ll_none).isShown());
		((EditText) family.findViewById(R.id.et_phone)).setText("1391234567");
		family.findViewById(R.id.btn_ok).performClick();
		assertEquals("请输入一个正确的手机号码!", ShadowToast.getTextOfLatestToast());
		assertEquals("", server.account("13800000074").familyPhone);

		((EditText) family.findViewById(R.id.et_phone)).setText("13912345678");
		family.findViewById(R.id.btn_ok).performClick();
		okDialog();
		waitFor(() -> family.findViewById(R.id.ll_info).isShown());
		assertEquals("13912345678", server.account("13800000074").familyPhone);
		// With the local preferences cleared, the next screen must read the number back from the
		// server.
		AppUtils.getUserPreferences(family).edit().clear().commit();
		FamilyPhoneActivity again = open(center, R.id.call_family, FamilyPhoneActivity.class);
		waitFor(() -> again.findViewById(R.id.ll_info).isShown());
		assertEquals("13912345678", texts(again.findViewById(R.id.tv_phone)).get(0));
	}

	@Test
	public void displayRenewalChargesTheBalanceAndAutoPaySwitches() throws Exception {
		ServerReplacement.Account account = server.addAccount("13800000075", "123456");
		account.balance = 10;
		MainTabActivity main = login("13800000075");
		KeypadActivity keypad = keypad(main);
		keypad.findViewById(R.id.call_display).performClick();
		assertTrue(dialog().contains("您还没有开通去显功能"));
		okDialog();
		DisplayActivity display = follow(keypad, DisplayActivity.class);
		display.findViewById(R.id.btn_buy).performClick();
		// 10 minus the 8 charged leaves 2.
		assertTrue(dialog().contains("扣除8元"));
		okDialog();
		waitFor(() -> dialog().contains("去电显号已开通"));
		assertEquals(2, account.balance, 0.001);
		waitFor(() -> "30".equals(AppState.getInstance().vipValidTime));

		DisplayActivity again = open(userCenter(main), R.id.call_display, DisplayActivity.class);
		again.findViewById(R.id.btn_buy).performClick();
		// A renewal at 6 is more than the 2 left. The server refuses it, and both balance and
		// validity stay unchanged.
		assertTrue(dialog().contains("扣除6元"));
		okDialog();
		waitFor(() -> dialog().contains("余额不足, 请充值"));
		assertEquals(2, account.balance, 0.001);
		assertEquals("30", account.vipValidTime);

		again.findViewById(R.id.btn_autopay).performClick();
		// Auto-pay is held both in user preferences and on the server.
		waitFor(() -> AppUtils.getUserPreferences(again).getBoolean("display.auto.tag", false));
		assertTrue(account.autoPay);
		again.findViewById(R.id.btn_autopay).performClick();
		waitFor(() -> !AppUtils.getUserPreferences(again).getBoolean("display.auto.tag", true));
		assertFalse(account.autoPay);

		keypad.findViewById(R.id.call_display).performClick();
		// Once display is open, the keypad button only confirms it with a toast.
		assertEquals("去电显示已经开启", ShadowToast.getTextOfLatestToast());
		assertTrue(keypad.displayToggle.isSelected());
	}

	@Test
	public void rowsOpenWhatTheyNameLogoutAndExit() throws Exception {
		server.addAccount("13800000076", "123456");
		MainTabActivity main = login("13800000076");
		UserCenterActivity center = userCenter(main);
		Object[][] rows = { { R.id.call_display, DisplayActivity.class }, { R.id.call_family, FamilyPhoneActivity.class },
				{ R.id.setpassword, PasswordSetActivity.class }, { R.id.findpwd, FindPasswordActivity.class },
				{ R.id.setrebind, RebindActivity.class }, { R.id.sethelp, HelpActivity.class },
				{ R.id.setAbout, AboutActivity.class }, { R.id.user_info, BalanceActivity.class } };
		for (Object[] row : rows) {
			open(center, (Integer) row[0], ((Class<?>) row[1]).asSubclass(Activity.class));
		}
		for (int id : new int[] { R.id.setfeedback, R.id.setwap }) {
			center.findViewById(id).performClick();
			Intent web = shadowOf(center).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, web.getAction());
			// Feedback and the mobile site open as http links.
			assertTrue(web.getDataString().startsWith("http://"));
		}

		// Logout clears the account and the stored password and returns to login.
		center.findViewById(R.id.setlogout).performClick();
		okDialog();
		follow(center, LoginActivity.class);
		assertTrue(center.isFinishing());
		assertNull(AppState.getInstance().account);
		assertFalse(AppUtils.getDefaultPreferences(center).contains("password"));

		UserCenterActivity next = userCenter(login("13800000076"));
		// Exit finishes the screen and marks the app logged out.
		next.findViewById(R.id.btn_exit).performClick();
		okDialog();
		assertTrue(next.isFinishing());
		assertFalse(AppState.getInstance().loggedIn);
	}
}
