/*
 * On the success code, parses the response into ShareContent, saves it under the source type and
 * passes it to onShareContentLoaded; a failure code reaches only the base ApiCallback handling.
 */
package com.ixrozo.extralib.api;

import com.ixrozo.extralib.b.ShareContent;
import com.ixrozo.extralib.net.ApiCallback;
import com.ixrozo.extralib.net.ApiHelper;
import com.ixrozo.extralib.net.BaseListener;

import org.json.JSONObject;

final class ShareContentCallback extends ApiCallback {
  private final int type;
  private final ShareListener listener;

  ShareContentCallback(BaseListener callback, int type, ShareListener listener) {
    super(callback);
    this.type = type;
    this.listener = listener;
  }

  @Override
  public void onResponse(JSONObject response) {
    int code = ApiHelper.getCode(response);
    if (code == ApiHelper.SUCCESS_CODE) {
      ShareContent content = new ShareContent(response);
      content.saveContent(type);
      listener.onShareContentLoaded(content);
    }
    super.onResponse(response);
  }
}
