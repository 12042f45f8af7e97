/*
 * Handles the draw result dialog. Any button first clears the wheel highlight. Button 1 then
 * either retries the draw, when the dialog shows the fallback invalid-result text, or opens
 * ShareActivity with the winning slot and share type 3.
 */
package com.cymetor.activity;

import android.content.Intent;

import com.cymetor.view.OnDialogButtonListener;

final class LotteryResultDialogListener implements OnDialogButtonListener {
    private final LotteryActivity activity;
    LotteryResultDialogListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(int which) {
        Intent intent;
        LotteryActivity.highlightItem(this.activity, -1);
        // This matches the exact literal that ApplyDrawResultRunnable stores, so both strings must
        // stay identical.
        if ("无效的结果, 是否重试？".equals(this.activity.dialogMessage)) {
            if (which == 1)
                this.activity.startDraw();
        } else if (which == 1) { // 分享
            intent = new Intent();
            intent.setClass(this.activity, ShareActivity.class);
            intent.putExtra("DrawPosition",this.activity.selectedIndex);//中奖位置
            intent.putExtra("ShareType",3);
            this.activity.startActivity(intent);
        }
    }
}
