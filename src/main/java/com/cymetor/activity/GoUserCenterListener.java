/*
 * Slides to UserCenterActivity from the LotteryActivity held by the given callback, then finishes
 * that activity so back does not return to it.
 */
package com.cymetor.activity;

import android.view.View;

final class GoUserCenterListener implements View.OnClickListener {
    private final LotteryInitCallback callback;
    GoUserCenterListener(LotteryInitCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        BaseActivity.slideActivity(this.callback.activity, "UserCenterActivity");
        this.callback.activity.finish();
    }
}
