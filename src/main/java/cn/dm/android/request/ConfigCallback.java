package cn.dm.android.request;

import android.text.TextUtils;

import cn.dm.android.listener.OfferResponseListener;
import cn.dm.android.model.ConfigData;
import cn.dm.android.model.ErrorInfo;
import cn.dm.android.model.NetResponse;
import cn.dm.android.util.Logger;
import cn.dm.android.util.StatsReporter;

final class ConfigCallback implements OfferResponseListener
{
  final ConfigLoader loader;

  ConfigCallback(ConfigLoader configLoader) {
    this.loader = configLoader;
  }

  @Override
  public final void onResponse(NetResponse paramNetResponse)
  {
    Logger localDMLogger = this.loader.logger;
    if ((paramNetResponse != null) && (!TextUtils.isEmpty(paramNetResponse.body))) {
      ConfigData localServiceConfig = ConfigData.parse(paramNetResponse.body);
      if (null != localServiceConfig)
        UserSession.setConfig(localServiceConfig);
      else
        StatsReporter.report(this.loader.context, "resp_configparseerr");
    }

    ConfigLoader.finishLoading(this.loader);
  }

  @Override
  public final void onError(ErrorInfo paramErrorInfo)
  {
    Logger localDMLogger = this.loader.logger;
    String str = "" + paramErrorInfo.getCode() + "] text:[" + paramErrorInfo.getMessage() + "]";
    StatsReporter.report(this.loader.context, "resp_configerr");

    ConfigLoader.finishLoading(this.loader);
  }
}
