/*
 * Holds process-wide session state in static fields: a user id and a ppid that are cached in
 * memory and persisted through PreferenceStore, a ConfigData held only in memory, and a
 * network-dialog flag. The getters load a value from preferences only while the cached copy is
 * empty. The setters ignore empty input, so neither id can be cleared through them.
 */
package cn.dm.android.request;

import android.content.Context;
import android.text.TextUtils;

import cn.dm.android.model.ConfigData;
import cn.dm.android.prefs.PreferenceStore;

public final class UserSession {
    private static String ppid = null;
    private static String userId = null;
    private static ConfigData config = null;
    private static boolean networkDialogEnabled = true;

    public static ConfigData getConfig() {
        return config;
    }

    public static String getUserId(Context context) {
        // Lazy load: if preferences hold no value the field stays null, and the next call reads
        // preferences again.
        if (TextUtils.isEmpty(userId))
            userId = PreferenceStore.getInstance(context).getString("userid", null);

        return userId;
    }

    public static void setUserId(Context context, String id) {
        // An empty or null id leaves both the cached value and the stored value unchanged.
        if (!TextUtils.isEmpty(id)) {
            userId = id;
            PreferenceStore.getInstance(context).putString("userid", userId);
        }
    }

    public static void setConfig(ConfigData config) {
        // Not persisted, so config is null again in each new process until a response is stored
        // here.
        UserSession.config = config;
    }

    public static String getPpid(Context context) {
        if (TextUtils.isEmpty(ppid))
            ppid = PreferenceStore.getInstance(context).getString("ppid", null);

        return ppid;
    }

    public static void setPpid(Context context, String id) {
        if (!TextUtils.isEmpty(id)) {
            ppid = id;
            PreferenceStore.getInstance(context).putString("ppid", ppid);
        }
    }

    public static boolean isNetworkDialogEnabled(Context context) {
        // Read again on every call; a flag that was never stored counts as enabled, through
        // getBoolean's default of true.
        networkDialogEnabled = PreferenceStore.getInstance(context).getBoolean("enabled_Show_NetWork_Dialog");
        return networkDialogEnabled;
    }

}
