package com.ixrozo.extralib.net.http;

import android.os.AsyncTask;

import com.ixrozo.extralib.net.ApiCallback;
import com.ixrozo.extralib.net.RequestParams;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.extralib.support.Md5Util;
import com.ixrozo.lib.HttpUtil;

import org.json.JSONObject;

/**
 * 异步请求：以当前登录帐号签名，在后台取回应答，回到主线程交给 ApiCallback
 */
public class ApiClient {

  public void request(String url, RequestParams params, final ApiCallback callback) {
    AppState state = AppState.getInstance();
    // Every request starts with the account, the md5 of the password and the salted md5 of the
    // account. toQuery begins with &, so the caller's parameters join after v. With no one logged
    // in, the null fields go in as the text null.
    final String fullUrl = url + "?account=" + state.account + "&pwd=" + Md5Util.md5(String.valueOf(state.password))
        + "&sign=" + Md5Util.md5Salted(String.valueOf(state.account)) + "&pv=" + com.ixrozo.lib.ApiClient.PLATFORM
        + "&v=" + com.ixrozo.lib.ApiClient.VERSION + params.toQuery();
    // Runs on the calling thread before the task starts. Call request from the main thread so that
    // every callback runs there.
    callback.onStart();
    new AsyncTask<Void, Void, JSONObject>() {
      @Override
      protected JSONObject doInBackground(Void... unused) {
        try {
          // Any failure, whether network, encoding or bad JSON, returns null.
          return new JSONObject(new String(HttpUtil.download(fullUrl), "UTF-8"));
        } catch (Exception e) {
          return null;
        }
      }

      @Override
      protected void onPostExecute(JSONObject response) {
        // onPostExecute runs on the main thread.
        callback.onResult(response);
      }
    }.execute();
  }
}
