/*
 * On button 1, deletes the given notice through MessageHelper and reloads the list for the current
 * type. It then broadcasts the notice-center action so receivers such as NewsNoticeReceiver and
 * MainTabReceiver refresh.
 */
package com.cymetor.activity;

import android.content.Intent;

import com.cymetor.notice.MessageHelper;
import com.cymetor.model.Message2;
import com.cymetor.view.OnDialogButtonListener;

final class NoticeDialogListener implements OnDialogButtonListener {
    private final MessageActivity activity;
    private final Message2 notice;
    NoticeDialogListener(MessageActivity activity, Message2 notice) {
        this.activity = activity;
        this.notice = notice;
    }

    @Override
    public final void onButtonClick(int which) {
        if (which == 1) {
            MessageHelper.getInstance().delete(notice.getId());
            this.activity.loadMessages(this.activity.messageType);
            Intent i = new Intent("cn.tallk.notice.center");
            this.activity.sendBroadcast(i);
        }
    }
}
