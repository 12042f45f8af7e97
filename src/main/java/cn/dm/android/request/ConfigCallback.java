/*
 * Receives the response to a config request started by ConfigLoader. A non-empty body is parsed
 * into ConfigData and stored in UserSession; a parse failure is reported as a stats event instead.
 * Every path, including errors and empty bodies, ends in ConfigLoader.finishLoading, so the loader
 * is told the request is over.
 */
package cn.dm.android.request;

import android.text.TextUtils;

import cn.dm.android.listener.OfferResponseListener;
import cn.dm.android.model.ConfigData;
import cn.dm.android.model.ErrorInfo;
import cn.dm.android.model.NetResponse;
import cn.dm.android.util.StatsReporter;

final class ConfigCallback implements OfferResponseListener
{
  final ConfigLoader loader;

  ConfigCallback(ConfigLoader configLoader) {
    this.loader = configLoader;
  }

  @Override
  public final void onResponse(NetResponse response)
  {
    // A null response or empty body skips parsing and reporting and keeps any config already held
    // in UserSession.
    if ((response != null) && (!TextUtils.isEmpty(response.body))) {
      ConfigData config = ConfigData.parse(response.body);
      if (null != config)
        UserSession.setConfig(config);
      else
        StatsReporter.report(this.loader.context, "resp_configparseerr");
    }

    ConfigLoader.finishLoading(this.loader);
  }

  @Override
  public final void onError(ErrorInfo error)
  {
    String str = "" + error.getCode() + "] text:[" + error.getMessage() + "]";
    StatsReporter.report(this.loader.context, "resp_configerr");

    // Called on the error path too, so a failed request still ends the load.
    ConfigLoader.finishLoading(this.loader);
  }
}
