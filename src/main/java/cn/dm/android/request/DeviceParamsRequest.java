/*
 * Adds hardware, screen, app, network, identifier, location and system fields to the map that
 * BaseRequest builds. Location fields depend on config that UserSession holds, so they appear only
 * after a config response has been stored with location enabled.
 */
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
        // Starts from the base class's map; each put below replaces any value the base already set
        // for the same key.
        HashMap allParams = super.buildParams(params);

        allParams.put("hwmodal", DeviceInfo.getModel());
        allParams.put("carrier", DeviceInfo.getCarrier(this.context));
        allParams.put("", DeviceInfo.getScreenSize(this.context));
        allParams.put("", String.valueOf(DeviceInfo.getScreenWidth(this.context)));
        allParams.put("", String.valueOf(DeviceInfo.getScreenHeight(this.context)));
        allParams.put("", String.valueOf(DeviceInfo.getScreenDensity(this.context)));
        allParams.put("pkg_name", DeviceInfo.getPackageName(this.context));
        allParams.put("pkg_vc", String.valueOf(DeviceInfo.getVersionCode(this.context)));
        allParams.put("pkg_vn", DeviceInfo.getVersionName(this.context));
        allParams.put("app_name", DeviceInfo.getAppName(this.context));

        // While no config has been stored yet, getConfig returns null and all location fields are
        // skipped.
        if (UserSession.getConfig() != null && UserSession.getConfig().isLocationEnabled()) {
            String coord = DeviceInfo.getCoordinates(this.context);
            // A known fix sends coordinates plus the time they were taken; with no fix only a
            // status code is sent instead. Accuracy is sent in both cases.
            if(coord != null){
                allParams.put("coord", coord);
                allParams.put("coord_ts", String.valueOf(DeviceInfo.getCoordinateTime()));
            }else{
                allParams.put("coord_status", String.valueOf(DeviceInfo.getLocationStatus()));
            }
            allParams.put("coord_acc", String.valueOf(DeviceInfo.getCoordinateAccuracy()));
        }
        String network = DeviceInfo.getNetworkType(this.context);
        if (null != network) {
            allParams.put("network", network);
        }
        allParams.put("", DeviceInfo.getMacAddress(this.context));
        allParams.put("", DeviceInfo.getAndroidId(this.context));
        allParams.put("", DeviceInfo.getImsi(this.context));
        allParams.put("", "DOWNLOAD,NOTR,TASKS");
        String odin = DeviceInfo.getOdin1(this.context);
        // A null value is replaced by an empty string, so the odin1 key is always present.
        allParams.put("odin1", odin == null ? "" : odin);
        allParams.put("is_root", String.valueOf(DeviceInfo.isRooted()));
        allParams.put("memoryinfo", DeviceInfo.getMemoryInfo(this.context));
        allParams.put("siminfo", DeviceInfo.getSimInfo(this.context));

        allParams.put("cpuinfo", DeviceInfo.getCpuInfo());
        // Reads a value stored under "imei_storage" by other code; this is null when nothing was
        // ever stored.
        String storeImei = PreferenceStore.getInstance(this.context).getString("imei_storage", null);
        allParams.put("", storeImei);
        return allParams;
    }
}
