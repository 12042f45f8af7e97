/*
 * Sends the account requests for binding and changing the user's phone number. Each method builds
 * RequestParams and wraps the listener in its matching callback. It then sends the request through
 * a new ApiClient to a path from ApiHelper.buildUrl and returns at once. Results reach the same
 * AccountListener through that callback's success method or onError. The listener is passed twice,
 * once as the BaseListener for ApiCallback and once as the typed listener.
 */
package com.ixrozo.extralib.api;

import com.ixrozo.extralib.net.ApiHelper;
import com.ixrozo.extralib.net.RequestParams;
import com.ixrozo.extralib.net.http.ApiClient;

/**
 * 用户账号相关接口类
 */
public final class AccountApi {

  /**
   * 绑定手机号
   *
   * @param listener     绑定相关回调监听器
   */
  public static void bind(AccountListener listener) {
    // Only bind adds user info and the type bind; bind and checkSecureCode are the only requests
    // marked secure.
    RequestParams params = new RequestParams().setSecure(true).withUserInfo().setType("bind");
    BindCallback request = new BindCallback(listener, listener);
    new ApiClient().request(ApiHelper.buildUrl("get_secureCode"), params, request);
  }

  /**
   * 验证绑定验证码
   *
   * @param secureCode 收到的验证码
   * @param listener   绑定相关回调监听器
   */
  public static void checkSecureCode(String secureCode, AccountListener listener) {
    RequestParams params = new RequestParams().setSecure(true).setSecureCode(secureCode);
    CheckSecureCodeCallback request = new CheckSecureCodeCallback(listener, listener);
    new ApiClient().request(ApiHelper.buildUrl("check_secureCode"), params, request);
  }

  /**
   * 换绑手机号
   *
   * @param phone    新手机号码
   * @param listener 绑定相关回调监听器
   */
  public static void changePhone(String phone, AccountListener listener) {
    RequestParams params = new RequestParams().setPhone(phone);
    ChangePhoneCallback request = new ChangePhoneCallback(listener, listener);
    new ApiClient().request(ApiHelper.buildUrl("change_phone"), params, request);
  }

  /**
   * 绑定新的手机号
   *
   * @param secureCode 验证码
   * @param listener   绑定相关回调监听器
   */
  public static void bindNewPhone(String secureCode, AccountListener listener) {
    RequestParams params = new RequestParams().setNewSecureCode(secureCode);
    BindNewPhoneCallback request = new BindNewPhoneCallback(listener, listener);
    new ApiClient().request(ApiHelper.buildUrl("bind_new_phone"), params, request);
  }
}
