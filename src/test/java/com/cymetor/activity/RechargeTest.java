package com.cymetor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;

import com.cymetor.R;
import com.ixrozo.extralib.support.AppState;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The recharge tab lists the server's offers (mobile/getGoodsList); an offer is paid by card or online (mobile/charge). */
public class RechargeTest extends AppTestBase {

	/** The recharge tab's screen, to be started from its tab spec as the tab host would. */
	static ActivityController<RechargeActivity> tab(MainTabActivity main) {
		// Pressing the tab button selects the tab. The tab's activity is then built from its
		// spec's intent, as the tab host would start it.
		main.findViewById(R.id.button3).performClick();
		return Robolectric.buildActivity(RechargeActivity.class,
				shadowOf(shadowOf(main.getTabHost()).getSpecByTag("RechargeActivity")).getContentAsIntent());
	}

	/** The recharge tab of the main tabs, once the server's offers are shown. */
	static RechargeActivity rechargeTab(MainTabActivity main) throws Exception {
		RechargeActivity tab = tab(main).setup().get();
		// The server's offers are cached in the prefs under "chargeJson", so a value there means
		// they have loaded.
		waitFor(() -> tab.getChargePrefs().getString("chargeJson", null) != null);
		return tab;
	}

	/** The payment screen of the tab's first offer. */
	static RechargeWayActivity payScreen(MainTabActivity main) throws Exception {
		RechargeActivity tab = rechargeTab(main);
		((ViewGroup) tab.findViewById(R.id.ll_charge_list)).getChildAt(0).performClick();
		return follow(tab, RechargeWayActivity.class);
	}

	static void pay(RechargeWayActivity screen, String cardNo, String cardPwd, int button) throws Exception {
		((EditText) screen.findViewById(R.id.et_card_no)).setText(cardNo);
		((EditText) screen.findViewById(R.id.et_card_pwd)).setText(cardPwd);
		screen.findViewById(button).performClick();
		// Every outcome of a payment ends in a toast, so this waits for any toast.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void tabListsServerOffersAndCallsService() throws Exception {
		RechargeActivity tab = rechargeTab(login("13800000081"));
		// Three offers with two texts each, in the server's order.
		assertEquals(Arrays.asList("充值20元", "赠送20分钟", "充值50元", "赠送60分钟", "充值100元", "赠送150分钟"),
				texts(tab.findViewById(R.id.ll_charge_list)));
		tab.findViewById(R.id.btn_title_right).performClick();
		assertEquals(tab.getString(R.string.service_phone),
				shadowOf(tab).getNextStartedActivity().getStringExtra("phone"));
	}

	@Test
	public void offerOpensItsPaymentScreen() throws Exception {
		RechargeWayActivity screen = payScreen(login("13800000082"));
		assertEquals(Arrays.asList("选择充值方式", "充值20元", "赠送20分钟"),
				texts(screen.getWindow().getDecorView()).subList(0, 3));
	}

	@Test
	public void cardPaymentRaisesBalance() throws Exception {
		MainTabActivity main = login("13800000083");
		RechargeActivity tab = tab(main).create().get(); // the built-in offers: the server's are asked for on resume
		((ViewGroup) tab.findViewById(R.id.ll_charge_list)).getChildAt(0).performClick();
		pay(follow(tab, RechargeWayActivity.class), "123456789012345", "123456789012345678", R.id.btn_card_pay);
		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
		waitFor(() -> "23.00".equals(AppState.getInstance().balance)); // 20 yuan and 20 minutes given
		BalanceActivity balance = UserCenterTest.open(UserCenterTest.userCenter(main), R.id.user_info, BalanceActivity.class);
		// The balance screen shows the same amount the tab's balance reached.
		waitFor(() -> texts(balance.findViewById(R.id.user_info_balance)).contains("23.00元 （153分钟）"));
		assertEquals("20分钟", texts(balance.findViewById(R.id.tvGiveTotal)).get(0));
	}

	@Test
	public void emptyCardNumberIsRefused() throws Exception {
		pay(payScreen(login("13800000084")), "", "123456789012345678", R.id.btn_card_pay);
		assertEquals("请输入充值卡卡号和密码", ShadowToast.getTextOfLatestToast());
		// A refused card leaves the server balance at exactly 0.
		assertEquals(0, server.account("13800000084").balance, 0);
	}

	@Test
	public void alipayAnswersUnpaid() throws Exception {
		// Online payment needs no card fields, and the stub answers it as unpaid.
		pay(payScreen(login("13800000085")), "", "", R.id.btn_alipay);
		assertEquals("未完成支付", ShadowToast.getTextOfLatestToast());
	}
}
