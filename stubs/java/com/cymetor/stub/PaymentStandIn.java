package com.cymetor.stub;

/**
 * Stand-in for the Alipay and UnionPay payment SDKs (billing services are not rebuilt): it takes
 * the order and always answers unpaid, so no payment is ever made.
 */
public final class PaymentStandIn {

	/** Alipay: pays the order, its result posted to notifyUrl. Answers whether it was paid. */
	public static boolean payByAlipay(String orderId, String notifyUrl) {
		return false;
	}

	/** UnionPay: pays the transaction of that number (tn). Answers whether it was paid. */
	public static boolean payByUnionPay(String transactionNumber) {
		return false;
	}
}
