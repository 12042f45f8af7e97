/*
 * After a successful share, stamps LastShareTime in the Share store so that shareDaily skips
 * repeats that day, then reports the prize result. Failures get only the base handling.
 */
package com.ixrozo.extralib.api;

import com.ixrozo.extralib.b.PrizeResult;
import com.ixrozo.extralib.net.ApiCallback;
import com.ixrozo.extralib.net.ApiHelper;
import com.ixrozo.extralib.net.BaseListener;

import org.json.JSONObject;

final class UserShareCallback extends ApiCallback {
  private final ShareListener listener;

  UserShareCallback(BaseListener callback, ShareListener listener) {
    super(callback);
    this.listener = listener;
  }

  @Override
  public void onResponse(JSONObject response) {
    int code = ApiHelper.getCode(response);
    if (code == ApiHelper.SUCCESS_CODE) {
      // Wall-clock milliseconds, later compared by local date.
      ShareApi.shareStore.putLong("LastShareTime", System.currentTimeMillis());
      listener.onShareRecorded(new PrizeResult(response));
    }
    super.onResponse(response);
  }
}
