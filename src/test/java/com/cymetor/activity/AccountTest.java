package com.cymetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.cymetor.R;
import com.cymetor.stub.ServerReplacement;
import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J2 register, J3 login errors, J4 recover and J5 change the password, each from the app's start. */
public class AccountTest extends AppTestBase {

	/**
	 * The guide must be the first screen; its end button leads to login.
	 */
	static LoginActivity loginScreen() throws Exception {
		Activity guide = launch();
		guide.findViewById(R.id.btn_user_guides_end).performClick();
		return follow(guide, LoginActivity.class);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The texts of the dialog shown last. */
	static String dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// This returns "" when no dialog has shown or the last one was dismissed, so contains()
		// checks fail and waitFor keeps polling.
		return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView()).toString();
	}

	/** The server's SMS to that phone arrives in the phone's inbox. */
	static void receiveSms(String phone) throws Exception {
		// Wait until the server has sent the code; otherwise the row body would be null.
		waitFor(() -> server.lastSms(phone) != null);
		Robolectric.setupContentProvider(TableProvider.class, "sms");
		ContentValues row = new ContentValues();
		row.put("address", ServerReplacement.SMS_SENDER);
		row.put("body", server.lastSms(phone));
		row.put("date", System.currentTimeMillis());
		RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), row);
	}

	/** From the app's start through the login screen, asks the server to register this phone. */
	static RegisterActivity register(String phone) throws Exception {
		LoginActivity login = loginScreen();
		login.findViewById(R.id.user_login_register).performClick();
		RegisterActivity reg = follow(login, RegisterActivity.class);
		type(reg, R.id.user_register_phone, phone);
		reg.findViewById(R.id.user_register).performClick();
		return reg;
	}

	@Test
	public void loginErrors() throws Exception {
		ServerReplacement.Account account = server.addAccount("13800000031", "123456");
		final LoginActivity login = loginScreen();
		// A blank name must be refused locally with a toast. The assert runs without waitFor, so
		// no request is made.
		type(login, R.id.user_login_name, " ");
		type(login, R.id.user_login_pwd, "123456");
		login.findViewById(R.id.user_login).performClick();
		assertEquals(login.getString(R.string.loginpro1), ShadowToast.getTextOfLatestToast());

		type(login, R.id.user_login_name, account.account);
		type(login, R.id.user_login_pwd, "654321");
		login.findViewById(R.id.user_login).performClick();
		waitFor(() -> dialog().contains("密码错误"));

		// An unknown account opens the register screen, not an error dialog.
		type(login, R.id.user_login_name, "99999999");
		login.findViewById(R.id.user_login).performClick();
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		follow(login, RegisterActivity.class);
	}

	@Test
	public void registerLogsInWithTheSmsCredentials() throws Exception {
		RegisterActivity reg = register("13800000032");
		receiveSms("13800000032");
		waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
		follow(reg, MainTabActivity.class);
		String account = server.account("13800000032").account;
		assertEquals(account, AppState.getInstance().account);
		assertEquals("13800000032", AppState.getInstance().phone);
		assertEquals(account, AppUtils.getDefaultPreferences(reg).getString("username", null));
	}

	@Test
	public void registerTimesOutWithoutSms() throws Exception {
		register("13800000033");
		waitFor(() -> server.lastSms("13800000033") != null);
		// The looper clock is advanced, so no real time passes. Registration gives up at 30
		// seconds: there is no failure at 29 seconds and a failure one second later.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		assertFalse(dialog().contains("注册失败"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(dialog().contains("注册失败"));
	}

	@Test
	public void recoverOpensPasswordSetWithTheCredentials() throws Exception {
		ServerReplacement.Account account = server.addAccount("13800000034", "123456");
		LoginActivity login = loginScreen();
		login.findViewById(R.id.user_forget_passsword).performClick();
		FindPasswordActivity find = follow(login, FindPasswordActivity.class);
		type(find, R.id.user_register_phone, "13800000034");
		find.findViewById(R.id.user_register).performClick();
		waitFor(() -> dialog().contains("提交成功"));
		receiveSms("13800000034");
		waitFor(() -> dialog().contains("密码取回成功"));
		// Cancel on the success dialog starts the password screen with the recovered credentials
		// as extras.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
		Intent next = shadowOf(find).peekNextStartedActivity();
		assertEquals(account.account, next.getStringExtra("username"));
		assertEquals("123456", next.getStringExtra("password"));
		follow(find, PasswordSetActivity.class);
	}

	@Test
	public void changePassword() throws Exception {
		MainTabActivity main = login("13800000035");
		PasswordSetActivity set = Robolectric.buildActivity(PasswordSetActivity.class,
				new Intent(main, PasswordSetActivity.class)).setup().get();
		type(set, R.id.et_password, "123456");
		type(set, R.id.et_passwordnew, "abcdef");
		// The confirmation differs by one letter; this must be refused locally with a toast.
		type(set, R.id.et_passwordsure, "abcdeg");
		set.findViewById(R.id.btn_passwordset).performClick();
		assertEquals(set.getString(R.string.pwdrepeterror), ShadowToast.getTextOfLatestToast());

		type(set, R.id.et_passwordsure, "abcdef");
		set.findViewById(R.id.btn_passwordset).performClick();
		waitFor(() -> dialog().contains("密码修改成功"));
		// A change must reach the server, the in-memory state and the saved preferences.
		assertEquals("abcdef", server.account("13800000035").password);
		assertEquals("abcdef", AppState.getInstance().password);
		assertEquals("abcdef", AppUtils.getDefaultPreferences(set).getString("password", null));
	}
}
