/*
 * Handles messages for EarnActivity: what code 3 reapplies the icon states, and other codes get
 * only the base handling.
 */
package com.cymetor.activity;

import android.os.Handler;
import android.os.Message;

final class NewsHandler extends Handler {
    private final EarnActivity activity;
    NewsHandler(EarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3:
                this.activity.applyIconStates();
                break;
        }
    }
}
