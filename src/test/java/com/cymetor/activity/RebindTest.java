package com.cymetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cymetor.R;
import com.ixrozo.extralib.support.AppState;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rebind from the user centre: a code sent to the old phone, then one to the new phone. */
public class RebindTest extends AppTestBase {

	@Test
	public void rebindWithTheRightCodesMovesTheAccount() throws Exception {
		MainTabActivity main = login("13800000141");
		String account = AppState.getInstance().account;
		main.findViewById(R.id.button4).performClick();
		UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class,
				shadowOf(shadowOf(main.getTabHost()).getSpecByTag("UserCenterActivity")).getContentAsIntent())
				.setup().get();
		center.findViewById(R.id.setrebind).performClick();
		RebindActivity rebind = follow(center, RebindActivity.class);
		View first = rebind.getSupportFragmentManager().findFragmentById(R.id.fragment_rebind_first).getView();
		View second = rebind.getSupportFragmentManager().findFragmentById(R.id.fragment_rebind_second).getView();
		assertEquals("原绑定手机：13800000141", ((TextView) first.findViewById(R.id.tv_phone)).getText().toString());

		Button getCode = first.findViewById(R.id.gcb_get_code);
		getCode.performClick();
		// The resend countdown starts at 180 s and drops by one for each second on the main
		// looper's clock.
		waitFor(() -> "180秒后重发".equals(getCode.getText().toString()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("179秒后重发", getCode.getText().toString());
		// The code is the digits of the last SMS sent to that phone.
		String code = server.lastSms("13800000141").replaceAll("\\D", "");

		((EditText) first.findViewById(R.id.cet_code)).setText(code.equals("000000") ? "000001" : "000000");
		// The code entered is always different from the sent one, so the next step is refused with
		// a toast and the second step stays hidden.
		first.findViewById(R.id.v_next).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(second.isShown());

		((EditText) first.findViewById(R.id.cet_code)).setText(code);
		first.findViewById(R.id.v_next).performClick();
		// The right code reveals the second step, where the new phone gets its own code.
		waitFor(() -> second.isShown());
		((EditText) second.findViewById(R.id.cet_phone)).setText("13900000141");
		second.findViewById(R.id.gcb_get_code).performClick();
		waitFor(() -> server.lastSms("13900000141") != null);
		((EditText) second.findViewById(R.id.cet_code)).setText(server.lastSms("13900000141").replaceAll("\\D", ""));
		second.findViewById(R.id.v_bind).performClick();
		// Binding asks for confirmation before it moves the account.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		waitFor(() -> rebind.isFinishing());
		// The account is looked up by its account id, since its phone has changed.
		assertEquals("13900000141", server.account(account).phone);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The login screen is prefilled with the new phone.
		assertEquals("13900000141", ((EditText) login.findViewById(R.id.user_login_name)).getText().toString());
	}
}
