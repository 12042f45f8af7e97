/*
 * Payment result read from the JSON keys orderid and tn; a null object leaves both fields null,
 * while missing keys give empty strings through optString.
 */
package com.ixrozo.extralib.b;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 支付结果
 * 
 */
public final class PaymentResult implements Serializable {

	// 订单ID
	private String orderId;

	// 交易流水号
	private String transactionNumber;

	public PaymentResult(JSONObject object) {
		if (object == null) {
			return;
		}

		orderId = object.optString("orderid");
		transactionNumber = object.optString("tn");
	}

	public final String getOrderId() {
		return orderId;
	}

	public final String getTransactionNumber() {
		return transactionNumber;
	}

}
