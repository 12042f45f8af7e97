/*
 * Routes broadcasts to MainTabActivity: keypad show and hide requests, keypad state changes that
 * swap the normal and keypad tab bars, notice updates, sign-in, tab switches and download
 * completion. Notice updates refresh the badge and show the next message. Download completion
 * opens DialogAct only when its id matches the one ApkDownloader returns for this activity.
 */
package com.cymetor.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cymetor.notice.MessageHelper;
import com.ixrozo.lib.calllog.ApkDownloader;

final class MainTabReceiver extends BroadcastReceiver {
    private final MainTabActivity activity;
    MainTabReceiver(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.tallk.keypad.number".equals(intent.getAction())) {
            // A missing extra defaults to showing; a null number then does nothing rather than
            // hiding the keypad.
            if (intent.getBooleanExtra("keypadshow", true)) {
                this.activity.dialNumber = intent.getStringExtra("number");
                if (this.activity.dialNumber != null)
                    this.activity.showKeypad();
            } else
                MainTabActivity.setKeypadVisible(this.activity, false);
        }

        // This is a separate if, so the first action still passes through this chain, where no
        // branch matches it.
        if ("cn.tallk.keypad.state".equals(intent.getAction())) {
            boolean state = intent.getBooleanExtra("state", false);
            // keypadShown follows the broadcast so a repeat tap in TabClickListener toggles from
            // the right state.
            this.activity.keypadShown = state;
            if (state) {
                this.activity.normalTabView.setVisibility(View.GONE);
                this.activity.keypadTabView.setVisibility(View.VISIBLE);
                this.activity.showKeypad();
            } else {
                this.activity.normalTabView.setVisibility(View.VISIBLE);
                this.activity.keypadTabView.setVisibility(View.GONE);
                this.activity.hideKeypad();
            }
        } else if ("cn.tallk.notice.center".equals(intent.getAction())) {
            this.activity.updateNoticeCount();
            MessageHelper.getInstance().showNext(this.activity);
        } else if ("cn.tallk.notice.pop".equals(intent.getAction())) {
            this.activity.updateNoticeCount();
            MessageHelper.getInstance().showNext(this.activity);
        } else if ("cn.tallk.signin".equals(intent.getAction())) {
            // The received intent, with its extras, is redirected to DialogAct.
            intent.setClass(this.activity, DialogAct.class);
            this.activity.startActivity(intent);
        } else if ("com.tallk.downloaded".equals(intent.getAction())) {
            // nothing to do for this action here
        } else if ("cn.tallk.slide.tab".equals(intent.getAction())) {
            String tag = intent.getStringExtra("tab");
            // This return also skips the download check below, which cannot match this action
            // anyway.
            if (tag == null)
                return;

            this.activity.switchTab(tag);
        }

        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            long downloadId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            ApkDownloader downloader = ApkDownloader.getInstance();
            if (downloader.getDownloadId(this.activity) == downloadId) {
                // DialogAct is started with the same downloaded action that the chain above
                // ignores.
                Intent startDownloaded = new Intent("com.tallk.downloaded");
                startDownloaded.setClass(this.activity, DialogAct.class);
                this.activity.startActivity(startDownloaded);
            }
        }
    }
}
