/*
 * Runs one draw. load() calls mobile/doLuckDraw. accept() starts the activity's drawRunnable on a
 * new thread and schedules ApplyDrawResultRunnable on the count view. It then records the result
 * code and, on code 0, refreshes the balance.
 */
package com.cymetor.activity;

import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.ApiClient;
import com.ixrozo.lib.DataCallback;

import org.json.JSONObject;

final class LuckDrawCallback implements DataCallback {
    private final LotteryActivity activity;
    private final long startTime;
    LuckDrawCallback(LotteryActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public final Object load() {
        return ApiClient.request(
                "mobile/doLuckDraw",
                AppState.getInstance().account,
                AppState.getInstance().password);
    }

    @Override
    public final void accept(Object data) {
        JSONObject result = (JSONObject) data;
        System.out.println("" + result);
        // cost is the time since the caller captured startTime; a 1300 ms request gives a 3500 ms
        // delay, and anything over 4800 ms runs at once.
        long cost = System.currentTimeMillis() - this.startTime;
        new Thread(this.activity.drawRunnable).start();
        // show the result once the draw animation has run for at least 4.8 seconds
        this.activity.leftCountView.postDelayed(new ApplyDrawResultRunnable(this.activity,result), Math.max(0, 4800 - cost));
        try {
            // A null result throws here and records an empty page end; the scheduled runnable
            // handles null on its own.
            int resultCode = result.getInt("result");
            this.activity.recordPageEnd(resultCode + "");
            if (resultCode == 0) {
                this.activity.getDotalkApp().updateBalance();

            }
        } catch (Exception e) {
            this.activity.recordPageEnd("");

        }
    }
}
