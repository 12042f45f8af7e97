package com.cymetor.activity;

import android.content.Intent;
import android.provider.Settings;

import com.cymetor.view.OnDialogButtonListener;

/**
 * Buttons of the no-network dialog. Button 1 opens the system network settings; with exitWhenClick
 * set, any button also closes the activity.
 */
final class NoNetButtonListener implements OnDialogButtonListener {
	final BaseActivity activity;
	final boolean exitWhenClick;

	NoNetButtonListener(BaseActivity activity, boolean exitWhenClick) {
		this.activity = activity;
		this.exitWhenClick = exitWhenClick;
	}

	@Override
	public final void onButtonClick(int buttonIndex) {
		// Button 1 is "netSet": the system's network settings open.
		if (buttonIndex == 1) {
			activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		}
		if (exitWhenClick) {
			activity.finish();
		}
	}
}
