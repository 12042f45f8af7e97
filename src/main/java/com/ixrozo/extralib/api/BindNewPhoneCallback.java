/*
 * Maps the new-phone binding response to the listener: the success code calls
 * onBindNewPhoneSuccess, and any other code passes the server message to onError. The base
 * ApiCallback handling then runs either way.
 */
package com.ixrozo.extralib.api;

import com.ixrozo.extralib.net.ApiCallback;
import com.ixrozo.extralib.net.ApiHelper;
import com.ixrozo.extralib.net.BaseListener;

import org.json.JSONObject;

final class BindNewPhoneCallback extends ApiCallback {
  private final AccountListener listener;

  BindNewPhoneCallback(BaseListener callback, AccountListener listener) {
    super(callback);
    this.listener = listener;
  }

  @Override
  public void onResponse(JSONObject response) {
    int code = ApiHelper.getCode(response);
    if (code == ApiHelper.SUCCESS_CODE) {
      listener.onBindNewPhoneSuccess();
    } else {
      listener.onError(ApiHelper.getMessage(response));
    }
    super.onResponse(response);
  }
}
