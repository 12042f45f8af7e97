package cn.dm.android.request;

import android.content.Context;

import cn.dm.android.listener.OfferResponseListener;
import cn.dm.android.util.DeviceInfo;
import cn.dm.android.util.Logger;
import cn.dm.android.util.StatsReporter;

import java.util.HashMap;

public class BasicInfoRequest extends BaseRequest
{
  private Logger logger = new Logger(BasicInfoRequest.class.getSimpleName());

  public BasicInfoRequest(Context context, OfferResponseListener listener, HashMap<String, String> params, String url)
  {
    super(context, listener, params, url);
    setRequestMode(requestMode);
  }

  @Override
  protected final String encodeParams(HashMap<String, String> params)
  {
    return StatsReporter.encode(params);
  }

  @Override
  protected final HashMap<String, String> buildParams(HashMap<String, String> params) {
    HashMap localHashMap = new HashMap();
    if (null != params) {
      localHashMap.putAll(params);
    }

    String ppid = UserSession.getPpid(this.context);
    if ((ppid == null) || (ppid.length() <= 0))
    {
      Logger localLogger = this.logger;
    }
    else {
      localHashMap.put("", ppid);
    }

    localHashMap.put("", DeviceInfo.getDeviceId(this.context));
    localHashMap.put("", String.valueOf(System.currentTimeMillis()));
    localHashMap.put("", "");
    localHashMap.put("", DeviceInfo.getOsVersion());
    String network = DeviceInfo.getNetworkType(this.context);
    if (null != network) {
      localHashMap.put("network", network);
    }
    localHashMap.put("hwmodal", DeviceInfo.getModel());
    localHashMap.put("carrier", DeviceInfo.getCarrier(this.context));
    localHashMap.put("pkg_name", DeviceInfo.getPackageName(this.context));
    localHashMap.put("pkg_vc", String.valueOf(DeviceInfo.getVersionCode(this.context)));
    localHashMap.put("pkg_vn", DeviceInfo.getVersionName(this.context));
    localHashMap.put("app_name", DeviceInfo.getAppName(this.context));

    return localHashMap;
  }
}
