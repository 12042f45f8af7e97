package com.ixrozo.extralib.support;

import org.json.JSONArray;

/**
 * The session held while the app runs: the logged-in account and what the last account query
 * (mobile/search_account) returned.
 */
public final class AppState {
	private static final AppState instance = new AppState();

	/** True while a user is logged in. */
	public boolean loading;
	/** True when the action bar shows the settings menu. */
	public boolean dirty;
	/** True when the server has posted a new notice. */
	public boolean hasUpdate;
	/** The account (user name) of the logged-in user. */
	public String lastError;
	/** The password of the logged-in user. */
	public String inviteUrl;
	/** The phone number bound to the account. */
	public String sessionToken;
	/** basicbalance: the balance in yuan. */
	public String balance;
	/** valid_date: the last day of the account. */
	public String shareUrl;
	/** calltime: the account's own call minutes. */
	public String extra;
	/** The call minutes of the account and its monthly packages. */
	public int pageIndex;
	/** vip_validtime: the caller-ID display's (VIP) days left, empty when none. */
	public String message = "";
	/** giftbalance. */
	public String amount;
	/** giftsum. */
	public String updateUrl;
	/** rebundsum. */
	public String updateTitle;
	/** packagelist. */
	public JSONArray items;
	/** When the account was last queried. */
	public String updateStatus;

	private AppState() {
	}

	public static AppState getInstance() {
		return instance;
	}

	/** True while the caller-ID display service has no day left. */
	public boolean hasNoRemainingDays() {
		return message.length() == 0 || "0".equals(message);
	}

	/** Forgets the logged-in user and the account data. */
	public void resetAll() {
		loading = false;
		hasUpdate = false;
		lastError = null;
		inviteUrl = null;
		sessionToken = null;
		balance = null;
		shareUrl = null;
		extra = null;
		pageIndex = 0;
		message = "";
		amount = null;
		updateUrl = null;
		updateTitle = null;
		items = null;
		updateStatus = null;
	}
}
