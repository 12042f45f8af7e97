/*
 * Holds one history row's date and prize TextViews so recycled rows skip findViewById.
 */
package com.cymetor.activity;

import android.widget.TextView;

final class LotteryRecordHolder {
    private final LotteryRecordAdapter adapter;
    LotteryRecordHolder(LotteryRecordAdapter adapter) {
        this.adapter = adapter;
    }
    TextView dateText;
    TextView prizeText;
}
