package com.cymetor.example;

import com.ixrozo.extralib.actvity.BaseTicketActivity;

/** Takes a ticket code, and closes once it is saved. */
public class ExampleTicketActivity extends BaseTicketActivity {

	/**
	 * Closes the screen as soon as the library reports the code submitted.
	 */
	@Override
	public void onCodeSubmitted() {
		finish();
	}
}
