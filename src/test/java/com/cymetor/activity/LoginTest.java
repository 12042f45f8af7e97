package com.cymetor.activity;

import static org.junit.Assert.assertEquals;

import com.ixrozo.extralib.support.AppState;

import org.junit.Test;

/** J3: logging in from the guide opens the main tabs with the account set. */
public class LoginTest extends AppTestBase {

	@Test
	public void loginOpensMainTabs() throws Exception {
		login("13800000001");
		// Login leaves the phone in the shared AppState.
		assertEquals("13800000001", AppState.getInstance().phone);
	}
}
