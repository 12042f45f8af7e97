package com.cymetor.example;

import com.ixrozo.extralib.actvity.BaseWallActivity;

/** The two walls, set up with the ids that the ad services give this app. */
public class ExampleWallActivity extends BaseWallActivity {

	/**
	 * The library uses this id, secret and channel for both walls.
	 */
	@Override
	public String getAppId() {
		return "example-app";
	}

	@Override
	public String getAppSecret() {
		return "example-secret";
	}

	@Override
	public String getChannel() {
		return "example-channel";
	}
}
