package com.cymetor.activity;

import android.os.Bundle;

import com.cymetor.R;

public class BootstrapActivity extends BaseActivity {
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_new_user);
		findViewById(R.id.ivGuide).setOnTouchListener(new GuideTouchListener(this));
	}

	/**
	 * The empty body swallows Back, so Back cannot leave this screen.
	 */
	public void onBackPressed() {
	}
}
