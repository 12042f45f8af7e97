package com.cymetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Button;

import com.cymetor.R;
import com.ixrozo.extralib.support.AppState;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Daily sign-in, opened by its name: one a day adds minutes to the balance, a second is refused. */
public class SigninTest extends AppTestBase {

	static String dialogText() {
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
	}

	@Test
	public void signsInOnceADay() throws Exception {
		MainTabActivity main = login("13800000101");
		BaseActivity.slideActivity(main, "SigninActivity");
		SigninActivity signin = follow(main, SigninActivity.class);
		Button button = signin.findViewById(R.id.btn_signin);
		button.performClick();
		waitFor(() -> "已签到".equals(button.getText().toString()));
		assertFalse(button.isEnabled());
		assertEquals("[1天, 3分钟, 1天, 0天]", texts(signin.findViewById(R.id.tvsigntotalday).getRootView()).subList(1, 5).toString());
		waitFor(() -> "0.45".equals(AppState.getInstance().balance));
		button.performClick();
		waitFor(() -> dialogText().contains("今天已经签到过了"));
	}
}
