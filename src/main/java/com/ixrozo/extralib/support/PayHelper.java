package com.ixrozo.extralib.support;

import android.app.Activity;

import com.cymetor.stub.PaymentStandIn;
import com.ixrozo.extralib.LibraryInit;
import com.ixrozo.extralib.R;
import com.ixrozo.extralib.b.PaymentResult;

/**
 * Pays an order that the server has opened (its order id and transaction number) through the
 * payment SDK, and tells the callback the result.
 */
public final class PayHelper {
	private final Activity activity;
	private final PaymentResult order;
	private final PayCallback callback;

	/** goods: what is bought; the payment SDK needs only the order. */
	public PayHelper(Activity activity, PaymentResult order, Object goods, PayCallback callback) {
		this.activity = activity;
		this.order = order;
		this.callback = callback;
	}

	public void payByAlipay() {
		// Alipay is paid by order id, UnionPay by transaction number.
		report(PaymentStandIn.payByAlipay(order.getOrderId(), LibraryInit.alipayUrl));
	}

	public void payByUnionPay() {
		report(PaymentStandIn.payByUnionPay(order.getTransactionNumber()));
	}

	/**
	 * The only outcomes are paid or not: any failed or unfinished payment reaches onFailure with
	 * the unpaid text.
	 */
	private void report(boolean paid) {
		if (paid) {
			callback.onSuccess(activity.getString(R.string.pay_success));
		} else {
			callback.onFailure(activity.getString(R.string.pay_unpaid));
		}
	}
}
