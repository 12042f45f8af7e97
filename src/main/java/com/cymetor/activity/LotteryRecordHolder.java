package com.cymetor.activity;

import android.widget.TextView;

final class LotteryRecordHolder {
    private final LotteryRecordAdapter adapter;
    LotteryRecordHolder(LotteryRecordAdapter a) {
        this.adapter =a;
    }
    TextView dateText;
    TextView prizeText;
}
