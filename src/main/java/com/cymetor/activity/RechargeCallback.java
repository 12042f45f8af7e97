package com.cymetor.activity;

import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.b.PaymentResult;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.extralib.support.PayHelper;
import com.ixrozo.lib.ApiClient;
import com.ixrozo.lib.DataCallback;
import com.ixrozo.lib.phone.PayType;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Charges the offer (mobile/charge): a recharge card is paid at once and the balance refreshed;
 * an online order that the server opens is paid through PayHelper.
 */
final class RechargeCallback implements DataCallback {
	final RechargeWayActivity activity;
	final PayType payType;
	final String cardNo;
	final String cardPwd;

	RechargeCallback(RechargeWayActivity activity, PayType payType, String cardNo, String cardPwd) {
		this.activity = activity;
		this.payType = payType;
		this.cardNo = cardNo;
		this.cardPwd = cardPwd;
	}

	@Override
	public final Object load() {
		return ApiClient.charge(AppState.getInstance().account, payType, cardNo, cardPwd, activity.goods);
	}

	@Override
	public final void accept(Object object) {
		HashMap data = (HashMap) object;
		activity.dismissProgress();
		String result = String.valueOf(data.get("result"));
		// Any failure, and every card payment, ends here with the server's message. Only a card
		// payment with result "0" refreshes the balance.
		if (!"0".equals(result) || payType == PayType.RECHARGE_CARD) {
			activity.showToast(AppUtils.getErrorMessage(data));
			if ("0".equals(result)) {
				activity.getDotalkApp().updateBalance();
			}
			return;
		}
		// A successful online order: the server's reply becomes the PaymentResult, and
		// activity.payListener gets the payment's outcome.
		PayHelper helper = new PayHelper(activity, new PaymentResult(new JSONObject(data)), activity.goods,
				activity.payListener);
		if (payType == PayType.ALIPAY) {
			helper.payByAlipay();
		} else {
			helper.payByUnionPay();
		}
	}
}
