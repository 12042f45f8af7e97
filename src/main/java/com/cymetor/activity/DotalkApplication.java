/*
 * Process-wide setup. onCreate configures the shared library's URLs, invite code and version,
 * initialises PlaceDatabase and MessageHelper, and starts DotalkService. It also publishes itself
 * in the static instance field. updateBalance starts at most one BalanceQueryThread at a time, and
 * clearQueryFlag reopens the gate afterwards. startBackgroundTasks starts one thread for the call
 * log and one for contacts.
 */
package com.cymetor.activity;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.cymetor.R;
import com.cymetor.service.DotalkService;
import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.LibraryInit;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.ApiClient;
import com.ixrozo.lib.calllog.PlaceDatabase;

public class DotalkApplication extends Application {
	public static DotalkApplication instance = null;
	final int retryLimit = 10;
	/**
	 * Set to true just before a BalanceQueryThread starts and reset only through clearQueryFlag.
	 * If that is never called, no later balance query can start.
	 */
	boolean queryingBalance;
	int balanceAttempt;

	static void clearQueryFlag(DotalkApplication application) {
		application.queryingBalance = false;
	}

	public final void updateBalance() {
		AppState appState = AppState.getInstance();
		if (appState.account == null || appState.password == null) {
			Log.w("DotalkApplication", " this userid or password 's null>>>>> ");
		} else {
			Log.w("DotalkApplication",
					(new StringBuilder(" updateBalance searchBalance .isQueryBalance = "))
							.append(queryingBalance).toString());
			// A call made while a query is still in flight only logs the flag and starts nothing.
			if (!queryingBalance) {
				queryingBalance = true;
				(new BalanceQueryThread(this)).start();
				return;
			}
		}
	}

	protected final void startBackgroundTasks() {
		(new CallLogLoadThread(this)).start();
		(new ContactLoadThread(this)).start();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The URL is passed into LibraryInit before init and copied back after it, so any change
		// init makes to it reaches RechargeWayActivity.
		LibraryInit.alipayUrl = RechargeWayActivity.notifyUrl;
		LibraryInit.init(this, "203.0.113.10");
		ApiClient.BASE_URL = LibraryInit.baseUrl.replace("mobile/", "");
		RechargeWayActivity.notifyUrl = LibraryInit.alipayUrl;
		instance = this;
		ApiClient.INVITE_CODE = "1239";
		ApiClient.VERSION = AppUtils.getVersionName(this);
		String channel = getResources().getString(R.string.app_channel);
		if (channel != null) {
			// Letters are stripped from the channel string, so "ab1239" becomes "1239". This
			// replaces the hard-coded default.
			ApiClient.INVITE_CODE = channel.replaceAll("[A-Za-z]", "");
		}
		(new StringBuilder("invite=")).append(ApiClient.INVITE_CODE)
				.toString();
		PlaceDatabase.init(this);
		com.cymetor.notice.MessageHelper.getInstance().init(this);
		Intent srv = new Intent(this, DotalkService.class);
		startService(srv);
	}
}
