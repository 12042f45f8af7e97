package cn.dm.android.data;

import android.text.TextUtils;

import cn.dm.android.listener.OfferResponseListener;
import cn.dm.android.model.ConfigData;
import cn.dm.android.model.ErrorInfo;
import cn.dm.android.model.NetResponse;
import cn.dm.android.request.UserSession;
import cn.dm.android.util.StatsReporter;

final class ConfigResponseHandler implements OfferResponseListener {
    
    final DataManager owner;
    final OfferResponseListener callback;
    
    ConfigResponseHandler(DataManager owner, OfferResponseListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onResponse(NetResponse response) {
        // An empty body is told to the callback as an error.
        if (response != null && !TextUtils.isEmpty(response.body)) {
            ConfigData conf = ConfigData.parse(response.body);
            // Only a parsed configuration is stored and forwarded; a parse failure is counted in
            // stats and told to the callback as an error.
            if (conf != null) {
                UserSession.setConfig(conf);
                if (callback != null) {
                    callback.onResponse(new NetResponse(conf.getListData()));
                }
            } else {
                StatsReporter.report(owner.context, "resp_configparseerr");
                onError(new ErrorInfo("", "config parse error"));
            }
        } else {
            onError(new ErrorInfo("", "empty config"));
        }
        
    }

    @Override
    public final void onError(ErrorInfo error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
