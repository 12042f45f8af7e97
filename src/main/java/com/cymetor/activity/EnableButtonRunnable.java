/*
 * Re-enables clicks on LotteryNumActivity's exchange button when run, undoing any earlier
 * setClickable(false).
 */
package com.cymetor.activity;

final class EnableButtonRunnable implements Runnable {
    private final LotteryNumActivity activity;
    EnableButtonRunnable(LotteryNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.exchangeButton.setClickable(true);
    }
}
