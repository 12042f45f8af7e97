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

/** Daily sign-in, opened by its name: one a day adds minutes to the balance and extends yesterday's run; a second is refused. */
public class SigninTest extends AppTestBase {

	static String dialogText() {
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
	}

	@Test
	public void signsInOnceADay() throws Exception {
		ServerReplacement.Account account = server.addAccount("13800000101", "123456");
		account.signedOn = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
		account.signDays = 9;
		account.signRow = 4;
		account.signMinutes = 27;
		MainTabActivity main = login("13800000101");
		BaseActivity.slideActivity(main, "SigninActivity");
		SigninActivity signin = follow(main, SigninActivity.class);
		Button button = signin.findViewById(R.id.btn_signin);
		button.performClick();
		waitFor(() -> "已签到".equals(button.getText().toString()));
		assertFalse(button.isEnabled());
		assertEquals("[10天, 30分钟, 5天, 0天]", texts(signin.findViewById(R.id.tvsigntotalday).getRootView()).subList(1, 5).toString());
		waitFor(() -> "0.45".equals(AppState.getInstance().balance));
		button.performClick();
		waitFor(() -> dialogText().contains("今天已经签到过了"));
	}
}
