/*
 * Fetches share content and records the daily share. loadShareContent picks one of three endpoints
 * by the share source, and its callback caches the content per source. shareDaily skips the
 * request when LastShareTime in the Share store falls on today's local date. UserShareCallback
 * writes that time only after a successful share.
 */
package com.ixrozo.extralib.api;

import com.ixrozo.extralib.LibraryInit;
import com.ixrozo.extralib.StringIds;
import com.ixrozo.extralib.b.PrizeResult;
import com.ixrozo.extralib.b.ShareContent;
import com.ixrozo.extralib.net.ApiHelper;
import com.ixrozo.extralib.net.RequestParams;
import com.ixrozo.extralib.net.http.ApiClient;
import com.ixrozo.extralib.support.SharedPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 分享业务接口类
 */
public final class ShareApi {

  /**
   * Shared with UserShareCallback, which writes LastShareTime here.
   */
  static SharedPrefs shareStore = new SharedPrefs("Share");
  static {
    LibraryInit.readDebugFlag();
  }

  /**
   * 获取分享时显示的名称
   *
   * @param from 分享来源
   * @return 显示的名称
   */
  public static String getShareName(int from) {
    return ShareContent.loadContent(from);
  }

  /**
   * 拉取分享内容
   *
   * @param from     分享来源
   * @param phone    用户手机号
   * @param listener 分享相关回调监听器
   */
  public static void loadShareContent(int from, String phone, ShareListener listener) {
    RequestParams params = new RequestParams().setUserPhone(phone);
    ShareContentCallback cb = new ShareContentCallback(listener, from, listener);
    final String url;
    // Sources 2 and 3 have their own endpoints; every other value uses the default one.
    switch (from) {
      default:
        url = ApiHelper.buildUrl("getShareContent");
        break;

      case 2:
        url = ApiHelper.buildUrl("getLuckDrawShareContent");
        break;

      case 3:
        url = ApiHelper.buildUrl("getPrizeShareContent");
        break;
    }
    new ApiClient().request(url, params, cb);
  }

  /**
   * 每日分享，当日已分享过时直接回调提示信息
   *
   * @param phone    用户手机号
   * @param listener 分享相关回调监听器
   */
  public static void shareDaily(String phone, ShareListener listener) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    // Both times are formatted as local yyyyMMdd and compared: a share at 23:50 and a call at
    // 00:10 the next day differ, so the request goes out.
    boolean sharedToday = sdf.format(new Date()).equals(sdf.format(new Date(shareStore.getLong("LastShareTime"))));

    if (!sharedToday) {
      RequestParams params = new RequestParams().setSharePhone(phone);
      UserShareCallback cb = new UserShareCallback(listener, listener);
      new ApiClient().request(ApiHelper.buildUrl("user_share"), params, cb);
    } else {
      final String message = LibraryInit.appContext.getString(StringIds.STR_SHARE_FORBIDDEN);
      // Same-day repeat: no request is sent, yet the listener gets onStart, a result with flag n
      // and the forbidden message, then onFinish.
      listener.onStart();
      listener.onShareRecorded(new PrizeResult("n", message));
      listener.onFinish();
    }
  }
}
