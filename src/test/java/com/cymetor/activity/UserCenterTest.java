package com.cymetor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.cymetor.R;
import com.cymetor.stub.ServerReplacement;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The user-centre tab: its account row opens the balance detail, filled from mobile/search_account. */
public class UserCenterTest extends AppTestBase {

	@Test
	public void accountRowShowsBalance() throws Exception {
		ServerReplacement.Account account = server.addAccount("13800000071", "123456");
		account.balance = 4.5;
		account.giftSum = 30;
		MainTabActivity main = login("13800000071");
		main.findViewById(R.id.button4).performClick();
		assertEquals("UserCenterActivity", main.getTabHost().getCurrentTabTag());
		UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class,
				shadowOf(shadowOf(main.getTabHost()).getSpecByTag("UserCenterActivity")).getContentAsIntent())
				.setup().get();
		center.findViewById(R.id.user_info).performClick();
		BalanceActivity balance = follow(center, BalanceActivity.class);
		waitFor(() -> texts(balance.getWindow().getDecorView()).contains("4.50元 （30分钟）"));
		assertEquals("13800000071", texts(balance.findViewById(R.id.user_info_phone)).get(0));
		assertEquals("30分钟", texts(balance.findViewById(R.id.tvGiveTotal)).get(0));
	}
}
