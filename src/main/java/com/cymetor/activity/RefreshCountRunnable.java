package com.cymetor.activity;

import com.ixrozo.extralib.support.AppState;

final class RefreshCountRunnable implements Runnable {
    private final LotteryNumActivity activity;
    RefreshCountRunnable(LotteryNumActivity a) {
        this.activity = a;
    }

    @Override
    public final void run() {
        this.activity.leftCountView.setText(this.activity.leftCount + "");
        this.activity.balanceView.setText(AppState.getInstance().balance);
    }
}
