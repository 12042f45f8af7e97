/*
 * Copies LotteryNumActivity's leftCount and the shared stored balance into their labels;
 * ExchangeCallback posts it 500 ms after a successful exchange.
 */
package com.cymetor.activity;

import com.ixrozo.extralib.support.AppState;

final class RefreshCountRunnable implements Runnable {
    private final LotteryNumActivity activity;
    RefreshCountRunnable(LotteryNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.leftCountText.setText(this.activity.leftCount + "");
        this.activity.balanceText.setText(AppState.getInstance().balance);
    }
}
