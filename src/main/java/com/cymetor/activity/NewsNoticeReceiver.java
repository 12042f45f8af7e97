/*
 * Reloads EarnActivity's news when the notice-center broadcast arrives, the same action
 * NoticeDialogListener sends after a delete; other actions are ignored.
 */
package com.cymetor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NewsNoticeReceiver extends BroadcastReceiver {
    private final EarnActivity activity;
    NewsNoticeReceiver(EarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("cn.tallk.notice.center".equals(intent.getAction()))
            this.activity.refreshNews();
    }
}
