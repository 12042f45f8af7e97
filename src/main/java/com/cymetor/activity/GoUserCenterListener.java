package com.cymetor.activity;

import android.view.View;

final class GoUserCenterListener implements View.OnClickListener {
    private final LotteryInitCallback activity;
    GoUserCenterListener(LotteryInitCallback a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View v) {
        BaseActivity.slideActivity(this.activity.activity, "UserCenterActivity");
        this.activity.activity.finish();
    }
}
