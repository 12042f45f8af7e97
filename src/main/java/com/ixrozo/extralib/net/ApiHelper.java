package com.ixrozo.extralib.net;

import com.ixrozo.extralib.LibraryInit;

import org.json.JSONObject;

/**
 * 接口地址与应答字段
 */
public final class ApiHelper {
  public static final int SUCCESS_CODE = 0;

  public static String buildUrl(String action) {
    // action is appended as it is, so baseUrl must end exactly where the action begins.
    return LibraryInit.baseUrl + action;
  }

  public static int getCode(JSONObject response) {
    // A response without result gives -1, which never equals SUCCESS_CODE.
    return response.optInt("result", -1);
  }

  public static String getMessage(JSONObject response) {
    return response.optString("reason");
  }
}
