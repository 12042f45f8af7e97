/*
 * Starts another draw on LotteryActivity when the dialog reports button 1; any other button does
 * nothing here.
 */
package com.cymetor.activity;

import com.cymetor.view.OnDialogButtonListener;

final class DialogConfirmListener implements OnDialogButtonListener {
    private final LotteryActivity activity;
    DialogConfirmListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(int which) {
        if (which == 1) {
            this.activity.startDraw();
        }
    }
}
