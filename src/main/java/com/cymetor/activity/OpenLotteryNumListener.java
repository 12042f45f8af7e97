/*
 * On button 1, opens LotteryNumActivity for a result with request code 0, passing the current
 * remaining draw count as the leftCount extra; other buttons do nothing.
 */
package com.cymetor.activity;

import android.content.Intent;

import com.cymetor.view.OnDialogButtonListener;

final class OpenLotteryNumListener implements OnDialogButtonListener {
    private final LotteryActivity activity;
    OpenLotteryNumListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(int which) {
        if (which == 1) {
            final Intent intent = new Intent(this.activity,
                    LotteryNumActivity.class);
            intent.putExtra("leftCount", this.activity.leftCount);
            this.activity.startActivityForResult(intent, 0);
        }
    }
}
