/*
 * Holds process-wide settings in static fields that init fills: the application context, the
 * server base URL, the payment gateway URL and the shared image loader setup. init checks its
 * arguments and may take the server and payment URLs from online config parameters. If no server
 * URL results, it builds one from the host, then configures the image loader with a disk cache on
 * external storage. The charge and share callbacks read appContext, so init has to run before
 * them.
 */
package com.ixrozo.extralib;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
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
    // Rejected before any static field is changed.
    if (context == null || TextUtils.isEmpty(host)) {
      throw new NullPointerException("初始化Library时，参数不可为空");
    }
    appContext = context.getApplicationContext();
    debugMode = false;
    if (!TextUtils.isEmpty(null)) {
      supportEmail = null;
    }
    // Hosts containing this literal skip the online-config lookup entirely.
    if (host.indexOf("192.168.1") == -1) {
      MobclickAgent.updateOnlineConfig(context);
      String isRedrict = MobclickAgent.getConfigParams(context, "redrict");
      // Only the exact value true switches servers; a null server parameter still falls through to
      // the host URL below.
      if (isRedrict != null && "true".equals(isRedrict)) {
        baseUrl = MobclickAgent.getConfigParams(context, "server");
        alipayUrl = MobclickAgent.getConfigParams(context, "alixpay");
      }
    }
    if (baseUrl == null) {
      baseUrl = "http://" + host + ":10115/";
    }
    baseUrl += "mobile/";

    File cacheDir = new File(Environment.getExternalStorageDirectory(), "." + appContext.getPackageName()
        + "/caches");
    cacheDir.mkdirs();

    DisplayImageOptions cacheOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
        .considerExifParams(true).resetViewBeforeLoading(true).cacheInMemory(true).build();

    // Memory cache capped at 2 * 1024 * 1024 = 2,097,152 bytes; the disk cache has no size cap.
    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext).denyCacheImageMultipleSizesInMemory().memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)).diskCache(new UnlimitedDiskCache(cacheDir)).defaultDisplayImageOptions(cacheOptions).build();
    ImageLoader.getInstance().init(config);
  }


}
