package com.ixrozo.extralib;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.b.a.a.a.a.b;
import com.b.a.a.b.a.c;
import com.b.a.b.e_2;
import com.b.a.b.f_2;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public final class LibraryInit {
  public static Context appContext;
  public static String baseUrl;
  public static String alipayUrl = "http://epay.example:8080/epay/gateway/alipay_security.act";
  public static String supportEmail = "service@mail.example";
  private static boolean debugMode;

  /**
   * 读调试标志
   */
  public static void readDebugFlag() {
    boolean debug = debugMode;
  }

  /**
   * 库初始化
   *
   * @param context 调用上下文
   * @param host    服务器域名
   */
  public static void init(Context context, String host) {
    if (context == null || TextUtils.isEmpty(host)) {
      throw new NullPointerException("初始化Library时，参数不可为空");
    }
    appContext = context.getApplicationContext();
    debugMode = false;
    if (!TextUtils.isEmpty(null)) {
      supportEmail = null;
    }
    if (host.indexOf("192.168.1") == -1) {
      boolean debug = debugMode;
      MobclickAgent.updateOnlineConfig(context);
      String isRedrict = MobclickAgent.getConfigParams(context, "redrict");
      if (isRedrict != null && "true".equals(isRedrict)) {
        baseUrl = MobclickAgent.getConfigParams(context, "server");
        alipayUrl = MobclickAgent.getConfigParams(context, "alixpay");
        debug = debugMode;
      } else {
        debug = debugMode;
      }
    } else {
      boolean debug = debugMode;
    }
    if (baseUrl == null) {
      baseUrl = "http://" + host + ":10115/";
    }
    baseUrl += "mobile/";

    File cacheDir = new File(Environment.getExternalStorageDirectory(), "." + appContext.getPackageName()
        + "/caches");
    cacheDir.mkdirs();

    com.b.a.b.d_2 cacheOptions = new e_2().c().a(Bitmap.Config.RGB_565).a(com.b.a.b.a.e.EXACTLY)
        .d().a().b().e();

    com.b.a.b.g config = new com.b.a.b.h(appContext).a(Bitmap.CompressFormat.PNG).a().a(new c(2 * 1024 * 1024)).b().a(new b(cacheDir)).c().d().a(cacheOptions).e();
    f_2.a().a(config);
    String status = "ExtraLibrary初始化完成,调试状态：false,BaseUrl：" + baseUrl + ",支付宝URL:"
        + alipayUrl;
    boolean debug = debugMode;
  }


}
