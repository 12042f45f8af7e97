package com.cymetor.activity;

import com.ixrozo.extralib.support.AppState;

final class RefreshCountRunnable implements Runnable {
    private final LotteryNumActivity activity;
    RefreshCountRunnable(LotteryNumActivity a) {
        this.activity = a;
    }

    @Override
    public final void run() {
        this.activity.leftCountText.setText(this.activity.leftCount + "");
        this.activity.balanceText.setText(AppState.getInstance().balance);
    }
}
