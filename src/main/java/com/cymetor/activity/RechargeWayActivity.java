package com.cymetor.activity;

import com.ixrozo.extralib.LibraryInit;

/**
 * The payment-method screen of a recharge; it holds the notify URL of the payment gateway.
 */
public class RechargeWayActivity extends BaseActivity {
	public static String notifyUrl = LibraryInit.alipayUrl;
}
