package com.ixrozo.extralib.net;

import com.ixrozo.extralib.LibraryInit;
import com.ixrozo.extralib.R;

import org.json.JSONObject;

/**
 * 请求应答处理：在主线程上通知监听器请求开始、应答或失败、结束
 */
public class ApiCallback {
  private final BaseListener callback;

  public ApiCallback(BaseListener callback) {
    this.callback = callback;
  }

  /**
   * Runs on the main thread with a non-null response. It does nothing unless overridden.
   */
  public void onResponse(JSONObject response) {
  }

  public final void onStart() {
    callback.onStart();
  }

  /**
   * @param response 服务器应答，网络或解析失败时为 null
   */
  public final void onResult(JSONObject response) {
    if (response != null) {
      onResponse(response);
    } else {
      // Any null response, whether from the network or from parsing, is reported as no network.
      callback.onError(LibraryInit.appContext.getString(R.string.noNet));
    }
    // Runs after both the response and the error, so the listener always sees the end.
    callback.onFinish();
  }
}
