/*
 * Builds a request whose parameters merge the caller's map with session and device fields, then
 * serializes them through StatsReporter.encode. buildParams never modifies the caller's map: it
 * copies it, adds the ppid when one is stored, then adds OS, network, model, carrier and app
 * package fields. encodeParams is the BaseRequest hook that turns the finished map into the
 * request payload.
 */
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
    // Works on a copy so the caller's map is left unchanged; a null map yields only the fields
    // added below.
    HashMap allParams = new HashMap();
    if (null != params) {
      allParams.putAll(params);
    }

    String ppid = UserSession.getPpid(this.context);
    // A missing or empty ppid leaves the field out, and nothing else happens on that branch.
    if ((ppid == null) || (ppid.length() <= 0))
    {
      Logger localLogger = this.logger;
    }
    else {
      allParams.put("", ppid);
    }

    allParams.put("", DeviceInfo.getDeviceId(this.context));
    // The build time in milliseconds is taken fresh on each call, so two builds never share a
    // value unless they fall in the same millisecond.
    allParams.put("", String.valueOf(System.currentTimeMillis()));
    allParams.put("", "");
    allParams.put("", DeviceInfo.getOsVersion());
    String network = DeviceInfo.getNetworkType(this.context);
    // The network field is added only when a network type is reported.
    if (null != network) {
      allParams.put("network", network);
    }
    allParams.put("hwmodal", DeviceInfo.getModel());
    allParams.put("carrier", DeviceInfo.getCarrier(this.context));
    allParams.put("pkg_name", DeviceInfo.getPackageName(this.context));
    allParams.put("pkg_vc", String.valueOf(DeviceInfo.getVersionCode(this.context)));
    allParams.put("pkg_vn", DeviceInfo.getVersionName(this.context));
    allParams.put("app_name", DeviceInfo.getAppName(this.context));

    return allParams;
  }
}
