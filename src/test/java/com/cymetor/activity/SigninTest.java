package com.cymetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Button;

import com.cymetor.R;
import com.cymetor.stub.ServerReplacement;
import com.ixrozo.extralib.support.AppState;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Daily sign-in, opened by its name: one a day adds minutes to the balance, recorded as a gift, and extends yesterday's run; a second is refused. */
public class SigninTest extends AppTestBase {

	static String dialogText() {
		// All texts of the latest dialog are joined into one list string, so contains can search
		// across them.
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
	}

	@Test
	public void signsInOnceADay() throws Exception {
		ServerReplacement.Account account = server.addAccount("13800000101", "123456");
		// The last sign-in is set to exactly 24 hours earlier in local date format, so today's
		// sign-in extends the run.
		account.signedOn = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
		account.signDays = 9;
		account.signRow = 4;
		account.signMinutes = 27;
		account.balance = 1.65;
		MainTabActivity main = login("13800000101");
		BaseActivity.slideActivity(main, "SigninActivity");
		SigninActivity signin = follow(main, SigninActivity.class);
		Button button = signin.findViewById(R.id.btn_signin);
		button.performClick();
		waitFor(() -> "已签到".equals(button.getText().toString()));
		assertFalse(button.isEnabled());
		// After signing in, the total goes from 9 to 10 days, the minutes from 27 to 30, and the
		// run from 4 to 5 days.
		assertEquals("[10天, 30分钟, 5天, 0天]", texts(signin.findViewById(R.id.tvsigntotalday).getRootView()).subList(1, 5).toString());
		// The balance goes from 1.65 to 2.10. The 0.45 added for 3 minutes works out to 0.15 per
		// minute.
		waitFor(() -> "2.10".equals(AppState.getInstance().balance));
		button.performClick();
		waitFor(() -> dialogText().contains("今天已经签到过了"));

		BalanceActivity balance = UserCenterTest.open(UserCenterTest.userCenter(main), R.id.user_info, BalanceActivity.class);
		// The balance of 2.10 at 0.15 per minute gives 14 minutes.
		waitFor(() -> texts(balance.findViewById(R.id.user_info_balance)).contains("2.10元 （14分钟）"));
		// The gift total shows only this sign-in's 3 minutes.
		assertEquals("3分钟", texts(balance.findViewById(R.id.tvGiveTotal)).get(0));
	}
}
