/*
 * Applies a draw response to LotteryActivity once the spin delay has passed. A missing response, a
 * nonzero result code or any JSON error stores -100 as selectedIndex. Otherwise the remaining
 * count, the winning slot, the per-prize counts, the count label and the result dialog text are
 * all written to the activity.
 */
package com.cymetor.activity;

import org.json.JSONObject;

final class ApplyDrawResultRunnable implements Runnable {
    private  JSONObject result;
    private final LotteryActivity activity;
    public ApplyDrawResultRunnable(LotteryActivity activity,JSONObject result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void run() {
        try {
            // The null check runs first, so getInt is never reached on a null response.
            if (result == null || result.getInt("result") != 0) {
                this.activity.selectedIndex = -100;
            } else {
                this.activity.leftCount = result.getInt("leftCount");
                this.activity.selectedIndex = result.getInt("seqNumber");
                this.activity.prizeArray = result.getJSONArray("prizeCountList");
                // An empty prizeCountList leaves prizeCounts holding the activity's earlier array,
                // so the check below can redraw older counts.
                if (this.activity.prizeArray.length() > 0) {
                    this.activity.prizeCounts = new int[this.activity.prizeArray.length()];
                    for (int i = 0; i < this.activity.prizeArray.length(); i++)
                        this.activity.prizeCounts[i] = this.activity.prizeArray.getInt(i);
                }
                if (this.activity.prizeCounts != null && this.activity.prizeCounts.length > 0) {
                    LotteryActivity.showPrizeCounts(this.activity, this.activity.prizeCounts);
                }
                // A zero or negative count shows an empty label rather than "0".
                if(this.activity.leftCount > 0)
                    this.activity.leftCountView.setText(this.activity.leftCount + "");
                else{
                    this.activity.leftCountView.setText("");

                }
                // getString throws when the content key is absent, which lands in the catch and
                // stores -100 instead of the retry text.
                if (result.getString("content") == null || result.getString("content").length() <= 0)
                    this.activity.dialogMessage = "无效的结果, 是否重试？";
                else
                    this.activity.dialogMessage = result.getString("content");
            }

        } catch (Exception e) {
            // This also runs on a failure midway, after fields such as leftCount and selectedIndex
            // have already been written.
            this.activity.selectedIndex = -100;
        }

    }
}
