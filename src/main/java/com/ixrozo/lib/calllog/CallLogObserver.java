/*
 * Reacts to call-log changes for CallLogManager: while the manager has an activeNumber, it deletes
 * the newest matching incoming call; otherwise it reloads the manager's grouped list.
 */
package com.ixrozo.lib.calllog;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

final class CallLogObserver extends ContentObserver {

    final CallLogManager manager;

    CallLogObserver(CallLogManager manager) {
        super((Handler) null);
        this.manager = manager;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Log.w("CallLogUtil", ">>>>>>>>>>>>Call log on Change selfChange = " + selfChange);
        if (this.manager.activeNumber != null) {
            CallLogManager.getInstance().clearReceivedCall();
            // Cleared here as well, because clearReceivedCall keeps it when no incoming row
            // exists; this way the next change reloads.
            this.manager.activeNumber = null;
        } else {
            this.manager.loadCallLogs();
        }
    }

}
