package cn.dm.android.request;

import android.content.Context;

import cn.dm.android.listener.OfferResponseListener;
import cn.dm.android.prefs.PreferenceStore;
import cn.dm.android.util.DeviceInfo;

import java.util.HashMap;

public final class DeviceParamsRequest extends BaseRequest {
    public DeviceParamsRequest(Context context, OfferResponseListener listener,
                               HashMap<String, String> params, String url) {
        super(context, listener, params, url);
    }

    @Override
    protected final HashMap<String, String> buildParams(HashMap<String, String> params) {
        HashMap localHashMap = super.buildParams(params);

        localHashMap.put("hwmodal", DeviceInfo.getModel());
        localHashMap.put("carrier", DeviceInfo.getCarrier(this.context));
        localHashMap.put("", DeviceInfo.getScreenSize(this.context));
        localHashMap.put("", String.valueOf(DeviceInfo.getScreenWidth(this.context)));
        localHashMap.put("", String.valueOf(DeviceInfo.getScreenHeight(this.context)));
        localHashMap.put("", String.valueOf(DeviceInfo.getScreenDensity(this.context)));
        localHashMap.put("pkg_name", DeviceInfo.getPackageName(this.context));
        localHashMap.put("pkg_vc", String.valueOf(DeviceInfo.getVersionCode(this.context)));
        localHashMap.put("pkg_vn", DeviceInfo.getVersionName(this.context));
        localHashMap.put("app_name", DeviceInfo.getAppName(this.context));

        if (UserSession.getConfig() != null && UserSession.getConfig().isLocationEnabled()) {
            String coord = DeviceInfo.getCoordinates(this.context);
            if(coord != null){
                localHashMap.put("coord", coord);
                localHashMap.put("coord_ts", String.valueOf(DeviceInfo.getCoordinateTime()));
            }else{
                localHashMap.put("coord_status", String.valueOf(DeviceInfo.getLocationStatus()));
            }
            localHashMap.put("coord_acc", String.valueOf(DeviceInfo.getCoordinateAccuracy()));
        }
        String network = DeviceInfo.getNetworkType(this.context);
        if (null != network) {
            localHashMap.put("network", network);
        }
        localHashMap.put("", DeviceInfo.getMacAddress(this.context));
        localHashMap.put("", DeviceInfo.getAndroidId(this.context));
        localHashMap.put("", DeviceInfo.getImsi(this.context));
        localHashMap.put("", "DOWNLOAD,NOTR,TASKS");
        String odin = DeviceInfo.getOdin1(this.context);
        localHashMap.put("odin1", odin == null ? "" : odin);
        localHashMap.put("is_root", String.valueOf(DeviceInfo.isRooted()));
        localHashMap.put("memoryinfo", DeviceInfo.getMemoryInfo(this.context));
        localHashMap.put("siminfo", DeviceInfo.getSimInfo(this.context));

        localHashMap.put("cpuinfo", DeviceInfo.getCpuInfo());
        String storeImei = PreferenceStore.getInstance(this.context).getString("imei_storage", null);
        localHashMap.put("", storeImei);
        return localHashMap;
    }
}
