/*
 * On button 1, slides to RechargeActivity from LotteryNumActivity without finishing it; any other
 * button does nothing.
 */
package com.cymetor.activity;

import com.cymetor.view.OnDialogButtonListener;

final class OpenRechargeListener implements OnDialogButtonListener {
    private final LotteryNumActivity activity;
    OpenRechargeListener(LotteryNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(int which) {
        if (which == 1) {
           BaseActivity.slideActivity(this.activity, "RechargeActivity");
        }
    }
}
