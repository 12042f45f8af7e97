package com.cymetor.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cymetor.R;
import com.cymetor.stub.ServerReplacement;
import com.ixrozo.extralib.support.AppState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the server replacement once and points the app at it (before the application is
 * created), then starts the app as Android does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Static, so one server serves every test class in the JVM; startServer starts it only once.
	 */
	static ServerReplacement server;

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			// The "port" system property chooses the port; without it, 0 is passed.
			server = ServerReplacement.start(Integer.getInteger("port", 0));
		}
		// These must be set before the application is created, because it reads them at start.
		System.setProperty("redrict", "true");
		System.setProperty("server", server.url());
	}

	/** Each test is a fresh start of the app: no one is logged in. */
	@Before
	public void loggedOut() {
		// Clears AppState so that a login from an earlier test does not carry over.
		AppState.getInstance().resetAll();
	}

	/** The launcher activity of the manifest, started with the intent Android gives it. */
	static Activity launch() throws Exception {
		// The launcher is read from the manifest, so a change of launcher activity needs no test
		// edits.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.cymetor");
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** From the app's start, logs in with this phone (as the login screen fills it in); returns the main tabs. */
	static MainTabActivity login(String phone) throws Exception {
		// The account is created with password "123456" only when the server does not know this
		// phone yet.
		ServerReplacement.Account account = server.account(phone);
		if (account == null) {
			account = server.addAccount(phone, "123456");
		}
		Activity guide = launch();
		guide.findViewById(R.id.btn_user_guides_end).performClick();
		final LoginActivity login = follow(guide, LoginActivity.class);
		((EditText) login.findViewById(R.id.user_login_name)).setText(phone);
		((EditText) login.findViewById(R.id.user_login_pwd)).setText(account.password);
		login.findViewById(R.id.user_login).performClick();
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		return follow(login, MainTabActivity.class);
	}

	/** Starts the activity that `from` asked for last. */
	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		// getNextStartedActivity consumes the intent, so each start can be followed once. A
		// missing or different target fails the test.
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
			throw new AssertionError("expected " + cls.getName() + " but got " + next);
		}
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	/** Runs the main looper until the condition holds (background work runs meanwhile). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// At most 500 rounds of idle plus a 20 ms sleep, about 10 seconds, before the test fails.
		// The sleep lets background threads progress.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** Every text shown in the view tree. */
	static List<String> texts(View view) {
		List<String> list = new ArrayList<String>();
		// isShown skips hidden views and views under hidden parents. Texts come in depth-first
		// order.
		if (view instanceof TextView && view.isShown()) {
			list.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				list.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return list;
	}
}
