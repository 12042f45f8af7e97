package com.cymetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymetor.R;
import com.ixrozo.lib.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Customer service, terms and the free action page (opened by name), help and about (from the user centre). */
public class ServiceScreensTest extends AppTestBase {

	@Test
	public void customerServiceCallsCopiesAndOpensLinks() throws Exception {
		KFActivity kf = follow(slide(login("13800000111"), "KFActivity"), KFActivity.class);
		assertEquals("联系客服", text(kf, R.id.tv_title));
		kf.findViewById(R.id.btn_call).performClick();
		// The account is funded before the calling screen is built from the intent the call button
		// started.
		server.account("13800000111").balance = 10;
		Robolectric.buildActivity(CallingActivity.class, assertCallsService(kf)).setup();
		String account = server.account("13800000111").account;
		// The call reaches the server off the main thread, so the test polls for it.
		waitFor(() -> server.calls().stream().anyMatch(c -> c.account.equals(account) && c.number.equals("075512345678")));
		kf.findViewById(R.id.btn_copy).performClick();
		assertCopied(kf, "800000000");
		// Each link row shows the very URL it opens.
		for (int id : new int[] { R.id.tv_weibo_sina, R.id.tv_weibo_tencent, R.id.tv_web, R.id.tv_wap }) {
			kf.findViewById(id).performClick();
			assertOpens(kf, text(kf, id));
		}
	}

	@Test
	public void termsShowHeadingsLarger() throws Exception {
		BoBoTreatyActivity terms = follow(slide(login("13800000112"), "BoBoTreatyActivity"), BoBoTreatyActivity.class);
		assertEquals("服务条款", text(terms, R.id.tv_title));
		LinearLayout content = (LinearLayout) terms.findViewById(R.id.content);
		String[] paragraphs = terms.getResources().getStringArray(R.array.bobotreaty);
		// There is one TextView per string of the array.
		assertEquals(paragraphs.length, content.getChildCount());
		// Child 14 is a heading and serves as the reference size. Body text is 16/20 of it, so a
		// 20px heading gives 16px paragraphs. Child 40 is another heading at the full size.
		float heading = ((TextView) content.getChildAt(14)).getTextSize();
		assertEquals(paragraphs[14], ((TextView) content.getChildAt(14)).getText().toString());
		assertEquals(heading * 16 / 20, ((TextView) content.getChildAt(15)).getTextSize(), 0.01);
		assertEquals(heading, ((TextView) content.getChildAt(40)).getTextSize(), 0.01);
	}

	@Test
	public void freeActionRechargeGoesToRechargeTab() throws Exception {
		FreeActionActivity free = follow(slide(login("13800000113"), "FreeActionActivity"), FreeActionActivity.class);
		assertEquals("优惠活动", text(free, R.id.tv_title));
		assertEquals("暂无优惠信息", text(free, R.id.tvContent));
		// With no offer text, the remark block is hidden.
		assertEquals(View.GONE, free.findViewById(R.id.remark).getVisibility());
		free.findViewById(R.id.btn_recharge).performClick();
		// Recharge finishes this page and switches the main tabs to the recharge tab.
		assertTrue(free.isFinishing());
		assertEquals("RechargeActivity", follow(free, MainTabActivity.class).getTabHost().getCurrentTabTag());
	}

	@Test
	public void helpAccordionAndAboutFromUserCentre() throws Exception {
		MainTabActivity main = login("13800000114");
		UserCenterActivity center = userCenter(main);
		center.findViewById(R.id.sethelp).performClick();
		HelpActivity help = follow(center, HelpActivity.class);
		View free1 = help.findViewById(R.id.free1);
		View text1 = help.findViewById(R.id.tvfree1);
		// The items work as an accordion. Opening one closes the open one, and clicking an open
		// item again closes it.
		free1.performClick();
		assertEquals(View.VISIBLE, text1.getVisibility());
		assertTrue(text(help, R.id.tvfree1).contains("分钟"));
		help.findViewById(R.id.free3).performClick();
		assertEquals(View.GONE, text1.getVisibility());
		assertEquals(View.VISIBLE, help.findViewById(R.id.tvfree3).getVisibility());
		help.findViewById(R.id.free3).performClick();
		assertEquals(View.GONE, help.findViewById(R.id.tvfree3).getVisibility());

		SigninActivity signin = follow(slide(main, "SigninActivity"), SigninActivity.class);
		signin.findViewById(R.id.tvSignRule).performClick();
		HelpChildActivity page = follow(signin, HelpChildActivity.class);
		assertEquals(page.getString(R.string.signrule), text(page, R.id.tvContent));
		assertEquals(page.getString(R.string.signrulepro), text(page, R.id.tvpro));

		center.findViewById(R.id.setAbout).performClick();
		AboutActivity about = follow(center, AboutActivity.class);
		// The version label is "V" followed by the library's version constant.
		assertEquals("V" + ApiClient.VERSION, text(about, R.id.txt_version));
		about.findViewById(R.id.tv_sina).performClick();
		assertOpens(about, about.getString(R.string.help_sinac));
		about.findViewById(R.id.tv_serverPhone).performClick();
		assertCallsService(about);
		about.findViewById(R.id.btn_copy).performClick();
		assertCopied(about, "800123456");
	}

	/** Asks the main tabs to open a screen by its action name, as a notice or ad does. */
	private static Activity slide(MainTabActivity main, String name) {
		BaseActivity.slideActivity(main, name);
		return main;
	}

	private static UserCenterActivity userCenter(MainTabActivity main) {
		main.findViewById(R.id.button4).performClick();
		// The tab's screen is built from its spec's intent, so it can be driven like any started
		// activity.
		Intent intent = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("UserCenterActivity")).getContentAsIntent();
		return Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Intent assertCallsService(Activity from) {
		// This consumes the started intent, so a later check sees only what was started after it.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(CallingActivity.class.getName(), next.getComponent().getClassName());
		// The number to call comes from the service_phone string and travels as the "phone" extra.
		assertEquals(from.getString(R.string.service_phone), next.getStringExtra("phone"));
		return next;
	}

	private static void assertCopied(Activity from, String text) {
		assertEquals("已复制到您的剪切板中", ShadowToast.getTextOfLatestToast());
		ClipboardManager clipboard = (ClipboardManager) from.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	/**
	 * A link opens as ACTION_VIEW with the URL as its data.
	 */
	private static void assertOpens(Activity from, String url) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals(url, next.getDataString());
	}
}
