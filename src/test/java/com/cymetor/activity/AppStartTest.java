package com.cymetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cymetor.R;
import com.ixrozo.lib.ApiClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J1: the app starts as a phone starts it, shows the guide, and its end button leads to login. */
public class AppStartTest extends AppTestBase {

	@Test
	public void guideLeadsToLogin() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof DotalkApplication);
		// AppTestBase must have redirected the client before the application was created.
		assertEquals(server.url(), ApiClient.BASE_URL);
		Activity guide = launch();
		assertTrue(guide instanceof GuidesActivity);
		System.out.println("server replacement on port " + server.port());
		System.out.println("first screen: " + texts(guide.getWindow().getDecorView()));
		guide.findViewById(R.id.btn_user_guides_end).performClick();
		follow(guide, LoginActivity.class);
	}
}
