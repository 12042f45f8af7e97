package com.ixrozo.extralib.support;

import org.json.JSONArray;

/**
 * The session held while the app runs: the logged-in account and what the last account query
 * (mobile/search_account) returned.
 */
public final class AppState {
	/**
	 * The one instance for the process. Its public fields are read and written directly by
	 * callers.
	 */
	private static final AppState instance = new AppState();

	/** True while a user is logged in. */
	public boolean loggedIn;
	/** True when the action bar shows the settings menu. */
	public boolean settingsMenuShown;
	/** True when the server has posted a new notice. */
	public boolean hasNewNotice;
	/** The account (user name) of the logged-in user. */
	public String account;
	/** The password of the logged-in user. */
	public String password;
	/** The phone number bound to the account. */
	public String phone;
	/** basicbalance: the balance in yuan. */
	public String balance;
	/** valid_date: the last day of the account. */
	public String validDate;
	/** calltime: the account's own call minutes. */
	public String callTime;
	/** The call minutes of the account and its monthly packages. */
	public int callMinutes;
	/** vip_validtime: the caller-ID display's (VIP) days left, empty when none. */
	public String vipValidTime = "";
	/** giftbalance. */
	public String giftBalance;
	/** giftsum. */
	public String giftSum;
	/** rebundsum. */
	public String rebundSum;
	/** packagelist. */
	public JSONArray packages;
	/** When the account was last queried. */
	public String updatedAt;

	private AppState() {
	}

	public static AppState getInstance() {
		return instance;
	}

	/** True while the caller-ID display service has no day left. */
	public boolean hasNoRemainingDays() {
		// Empty and "0" both mean no days left. Any other text counts as days left.
		return vipValidTime.length() == 0 || "0".equals(vipValidTime);
	}

	/** Forgets the logged-in user and the account data. */
	public void resetAll() {
		// settingsMenuShown is kept. Every other field goes back to its first value.
		loggedIn = false;
		hasNewNotice = false;
		account = null;
		password = null;
		phone = null;
		balance = null;
		validDate = null;
		callTime = null;
		callMinutes = 0;
		// Back to empty rather than null, because hasNoRemainingDays reads its length.
		vipValidTime = "";
		giftBalance = null;
		giftSum = null;
		rebundSum = null;
		packages = null;
		updatedAt = null;
	}
}
