/*
 * Handles the mall list response and keeps the Shop store in step with it. showSeq works as a
 * version stamp: the list is cached and reported as new only when the server's value differs from
 * the one sent. Purchase and top-up record arrays are cached whenever present, whatever the
 * version.
 */
package com.ixrozo.extralib.api;

import android.text.TextUtils;

import com.ixrozo.extralib.LibraryInit;
import com.ixrozo.extralib.StringIds;
import com.ixrozo.extralib.net.ApiCallback;
import com.ixrozo.extralib.net.ApiHelper;
import com.ixrozo.extralib.net.BaseListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class MallInfoCallback extends ApiCallback {
  private final String showSeq;
  private final ShopListener listener;

  MallInfoCallback(BaseListener callback, String showSeq, ShopListener listener) {
    super(callback);
    this.showSeq = showSeq;
    this.listener = listener;
  }

  @Override
  public void onResponse(JSONObject response) {
    int code = ApiHelper.getCode(response);
    if (ApiHelper.SUCCESS_CODE == code) {
      String newShowSeq = response.optString("showSeq");
      // Example: sent -1 with nothing cached and got 7, so 7 and the list are stored and
      // onMallLoaded(true, list) fires; a later reply of 7 gives onMallLoaded(false, null).
      if (!showSeq.equals(newShowSeq)) {
        ShopApi.shopStore.putString("showSeq", newShowSeq);
        JSONArray rows = response.optJSONArray("mallList");
        if (rows != null) {
          ShopApi.shopStore.putString("mallList", rows.toString());
        }
        // A missing mallList array still yields an empty list, not null.
        List mallList = ShopApi.parseMallList(rows);
        listener.onMallLoaded(true, mallList);
      } else {
        listener.onMallLoaded(false, null);
      }
      JSONArray buyOrder = response.optJSONArray("buyOrder");
      if (buyOrder != null) {
        ShopApi.shopStore.putString("buyRecoder", buyOrder.toString());
      }
      JSONArray newOrder = response.optJSONArray("newOrder");
      if (newOrder != null) {
        ShopApi.shopStore.putString("completeRecoder", newOrder.toString());
      }
    } else {
      String info = ApiHelper.getMessage(response);
      if (TextUtils.isEmpty(info)) {
        info = LibraryInit.appContext.getString(StringIds.STR_LOAD_FAIL);
      }
      listener.onError(info);
    }
    super.onResponse(response);
  }
}
