package com.cymetor.activity;

import org.json.JSONObject;

final class ApplyDrawResultRunnable implements Runnable {
    private  JSONObject result;
    private final LotteryActivity activity;
    public ApplyDrawResultRunnable(LotteryActivity a,JSONObject result) {
        this.activity = a;
        this.result = result;
    }

    @Override
    public final void run() {
        try {
            if (result == null || result.getInt("result") != 0) {
                this.activity.drawPosition = -100;
            } else {
                this.activity.leftCount = result.getInt("leftCount");
                this.activity.drawPosition = result.getInt("seqNumber");
                this.activity.prizeCountList = result.getJSONArray("prizeCountList");
                if (this.activity.prizeCountList.length() > 0) {
                    this.activity.prizeCounts = new int[this.activity.prizeCountList.length()];
                    for (int i = 0; i < this.activity.prizeCountList.length(); i++)
                        this.activity.prizeCounts[i] = this.activity.prizeCountList.getInt(i);
                }
                if (this.activity.prizeCounts != null && this.activity.prizeCounts.length > 0) {
                    LotteryActivity.updatePrizeCounts(this.activity, this.activity.prizeCounts);
                }
                if(this.activity.leftCount > 0)
                    this.activity.leftCountView.setText(this.activity.leftCount + "");
                else{
                    this.activity.leftCountView.setText("");

                }
                if (result.getString("content") == null || result.getString("content").length() <= 0)
                    this.activity.resultMessage = "无效的结果, 是否重试？";
                else
                    this.activity.resultMessage = result.getString("content");
            }

        } catch (Exception e) {
            this.activity.drawPosition = -100;
        }

    }
}
