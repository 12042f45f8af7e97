/*
 * Handles the order response of a shop charge request. On the success code it wraps the response
 * in a PaymentResult and starts a PayHelper payment for the stored activity, product and
 * PayCallback. On failure it reports the server message, or a generic buy-failed string, to
 * onError.
 */
package com.ixrozo.extralib.api;

import android.app.Activity;
import android.text.TextUtils;

import com.ixrozo.extralib.LibraryInit;
import com.ixrozo.extralib.StringIds;
import com.ixrozo.extralib.b.PaymentResult;
import com.ixrozo.extralib.b.ProductInfo;
import com.ixrozo.extralib.net.ApiCallback;
import com.ixrozo.extralib.net.ApiHelper;
import com.ixrozo.extralib.net.BaseListener;
import com.ixrozo.extralib.support.PayCallback;
import com.ixrozo.extralib.support.PayHelper;

import org.json.JSONObject;

final class ChargeCallback extends ApiCallback {
  private final ShopListener listener;
  private final Activity activity;
  private final ProductInfo goods;
  private final PayCallback payCallback;
  private final int chargeType;

  ChargeCallback(BaseListener callback, ShopListener listener, Activity activity, ProductInfo goods, PayCallback payCallback, int chargeType) {
    super(callback);
    this.listener = listener;
    this.activity = activity;
    this.goods = goods;
    this.payCallback = payCallback;
    this.chargeType = chargeType;
  }

  @Override
  public void onResponse(JSONObject response) {
    int code = ApiHelper.getCode(response);
    if (ApiHelper.SUCCESS_CODE == code) {
      PayHelper payHelper = new PayHelper(activity, new PaymentResult(response), goods, payCallback);
      // Type 31 starts Alipay and 219 starts UnionPay; any other type starts no payment, though
      // the base handling still runs.
      switch (chargeType) {
        case 31:
          payHelper.payByAlipay();
          break;

        case 219:
          payHelper.payByUnionPay();
          break;
      }
    } else {
      String info = ApiHelper.getMessage(response);
      // An empty or missing server message falls back to the localized buy-failed text.
      if (TextUtils.isEmpty(info)) {
        info = LibraryInit.appContext.getString(StringIds.STR_BUY_FAIL);
      }
      listener.onError(info);
    }
    super.onResponse(response);
  }
}
