package com.cymetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cymetor.R;
import com.cymetor.stub.ServerReplacement;
import com.ixrozo.extralib.support.AppState;

import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The lottery from its name: two spins, the chances exchange, the draw log and the rules. */
public class LotteryTest extends AppTestBase {

	/** As waitFor, with the main looper's clock running (the spin shows its result after 4.8 s). */
	static void waitWithClock(Callable<Boolean> condition) throws Exception {
		// 500 rounds of 100 ms on the looper clock give up to 50 s of simulated time, well past
		// the 4.8 s spin. The short real sleep lets background replies arrive.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/**
	 * Waits until a dialog other than `before` (which may be null) is the latest, then returns it.
	 */
	static Dialog newDialog(Dialog before) throws Exception {
		waitWithClock(() -> ShadowDialog.getLatestDialog() != before);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void spinsExchangesAndShowsLogAndRules() throws Exception {
		ServerReplacement.Account account = server.addAccount("13800000102", "123456");
		account.drawChances = 2;
		account.balance = 3;
		MainTabActivity main = login("13800000102");
		BaseActivity.slideActivity(main, "LotteryActivity");
		LotteryActivity lottery = follow(main, LotteryActivity.class);
		waitFor(() -> "2".equals(lottery.leftCountView.getText().toString()));
		// With two chances, the count reads "1" after the first spin and empty rather than "0"
		// after the second.
		for (String left : new String[] { "1", "" }) {
			Dialog before = ShadowDialog.getLatestDialog();
			lottery.findViewById(R.id.btn_startlottery).performClick();
			String result = texts(newDialog(before).getWindow().getDecorView()).toString();
			assertTrue(result, result.contains("抽中"));
			assertFalse(lottery.drawing);
			assertEquals(left, lottery.leftCountView.getText().toString());
		}
		assertEquals(0, account.drawChances);
		// The app shows the balance with two decimals, so 3 becomes "3.00". This waits until the
		// app has refreshed it after the spins.
		waitFor(() -> String.format(Locale.ROOT, "%.2f", account.balance).equals(AppState.getInstance().balance));
		int all = (int) account.balance; // the prizes are whole yuan, a chance costs 1

		// With no chances left, pressing start offers the exchange dialog instead of spinning.
		Dialog before = ShadowDialog.getLatestDialog();
		lottery.findViewById(R.id.btn_startlottery).performClick();
		newDialog(before).findViewById(R.id.btn_ok).performClick(); // 兑换
		LotteryNumActivity exchange = follow(lottery, LotteryNumActivity.class);
		// The rate comes from the server, so the exchange is entered only after it has loaded.
		waitFor(() -> exchange.rate == 1.0);
		EditText input = exchange.findViewById(R.id.et_inputnum);
		input.setText(String.valueOf(all));
		before = ShadowDialog.getLatestDialog();
		exchange.findViewById(R.id.btn_duihuan).performClick();
		assertTrue(texts(newDialog(before).getWindow().getDecorView()).toString().contains("您获得了" + all + "次抽奖机会"));
		waitWithClock(() -> String.valueOf(all).equals(exchange.leftCountText.getText().toString()));
		assertEquals(all, account.drawChances);
		input.setText("1"); // all the balance is spent
		before = ShadowDialog.getLatestDialog();
		exchange.findViewById(R.id.btn_duihuan).performClick();
		newDialog(before).findViewById(R.id.btn_ok).performClick(); // 充值
		follow(exchange, MainTabActivity.class);

		lottery.findViewById(R.id.btn_lotteryrecord).performClick();
		LotteryRecordAct log = follow(lottery, LotteryRecordAct.class);
		ListView rows = log.findViewById(R.id.lvcharts);
		// The two spins make two log rows, and the first row names the server's first draw.
		waitFor(() -> rows.getAdapter().getCount() == 2);
		assertEquals(account.draws.get(0).get("name"), ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvPrize)).getText().toString());

		lottery.findViewById(R.id.btn_lotteryruei).performClick();
		LotteryRuleAct rules = follow(lottery, LotteryRuleAct.class);
		waitFor(() -> ((TextView) rules.findViewById(R.id.tvRuleContent)).getText().toString().contains("活动时间"));
	}
}
