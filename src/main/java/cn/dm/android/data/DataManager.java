package cn.dm.android.data;

import android.content.Context;
import android.text.TextUtils;

import cn.dm.android.listener.OfferResponseListener;
import cn.dm.android.model.NetResponse;
import cn.dm.android.request.ApiUrls;
import cn.dm.android.request.ConfigLoader;
import cn.dm.android.request.UserSession;
import cn.dm.android.util.Logger;

/**
 * Process-wide singleton holding the application context, so no activity is retained by it.
 */
public class DataManager {
    
    Context context;
    private static DataManager instance;

    
    Logger logger = new Logger(DataManager.class.getSimpleName());

    private ConfigLoader loader;

    private DataManager(Context context) {
        this.context = context.getApplicationContext();

        this.loader = new ConfigLoader(this.context);
    }

    /**
     * The first caller's context fixes the instance; later contexts are ignored. The lazy check is
     * not synchronized.
     */
    public static DataManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataManager(context);
        }

        return instance;
    }
    
    /**
     * Clearing the configuration makes the next loadOffers fetch the configuration again.
     */
    public static void clearConfig() {
       UserSession.setConfig(null);
    }

    /**
     * 加载列表数据，已有配置时直接返回，否则先加载配置。
     */
    public final void loadOffers(final OfferResponseListener listener) {
        // With a cached configuration, the list data is handed back at once without any request; a null
        // listener makes this a no-op.
        if (UserSession.getConfig() != null) {
            if (listener != null) {
                listener.onResponse(new NetResponse(UserSession.getConfig().getListData()));
            }
        } else {
            // Without one the configuration is loaded first, and its handler stores it and
            // forwards the body.
            loader.loadConfig(new ConfigResponseHandler(this, listener));
        }
    }

    /**
     * 设置用户的id
     */
    public final void setUserId(String userId) {
        UserSession.setUserId(context, userId);
    }

    /**
     * 上报数据
     * 
     * @param method
     *            上报的方法
     */
    public final void reportEvent(String method, String url) {
        String urlAppend = ApiUrls.placeholderUrl;
        // Falls back to the placeholder URL when there is no configuration or its report URL is empty.
        if (UserSession.getConfig() != null
                && !TextUtils.isEmpty(UserSession.getConfig().getReportUrl())) {
            urlAppend = UserSession.getConfig().getReportUrl();
        }

        loader.report(urlAppend, method, url);
    }

    /**
     * 加载详情数据
     */
    public final void loadDetails(String url,
            final OfferResponseListener listener) {
        loader.loadDetails(url, listener);
    }

    /**
     * 获取list数据
     */
    public final void loadList(final OfferResponseListener listener) {
        loader.loadList(listener);
    }
    
    /**
     * 加载积分数据
     */
    public final void loadPoints(String urlTitle, OfferResponseListener listener) {
        loader.loadPoints(urlTitle, listener);
    }
    
    /**
     * 消耗某个offer的积分数量
     */
    public final void consumePoints(String urlTitle, OfferResponseListener listener) {
        loader.consumePoints(urlTitle, listener);
    }

}
