/*
 * Exchanges balance for draw chances. load() sends the activity's exchangeCount to
 * mobile/ex4LuckDraw with the stored account credentials, and accept() reads the JSON reply. On
 * result 0 it updates leftCount, lowers the local balance, asks the app to refresh the balance,
 * clears the input, schedules a label refresh and shows a success dialog. Otherwise it shows the
 * parsed error reason.
 */
package com.cymetor.activity;

import android.content.ContentValues;

import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.ApiClient;
import com.ixrozo.lib.DataCallback;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

final class ExchangeCallback implements DataCallback {
    private final LotteryNumActivity activity;
    ExchangeCallback(LotteryNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object load() {
        //接口参数就是一个count，表示数量
        ContentValues cv = new ContentValues();
        cv.put("count", this.activity.exchangeCount);
        return ApiClient.requestWithValues(
                "mobile/ex4LuckDraw",
                AppState.getInstance().account,
                AppState.getInstance().password, cv);
    }

    @Override
    public final void accept(Object data) {
        JSONObject json = (JSONObject) data;
        boolean success = false;
        String arg = "";
        String err;
        try {
            err = AppUtils.parseErrorReason(json);
            if (json != null && json.getInt("result") == 0) {
                System.out.println("兑换后返回值：-----》" + json);
                success = true;
                arg = "";
                this.activity.leftCount = json.getInt("leftCount");
                // The reply's balance is not read; the local figure drops by the totalCost worked
                // out before the request.
                this.activity.balanceValue -= this.activity.totalCost;
                this.activity.getDotalkApp().updateBalance();
                this.activity.inputText.setText("");
                // RefreshCountRunnable runs 500 ms later and writes leftCount and the stored
                // balance into their labels.
                this.activity.balanceText.postDelayed(this.activity.refreshCountRunnable, 500);

                // The "0.00" pattern renders a cost of 12.5 as "12.50" in the success text.
                DecimalFormat df = new DecimalFormat("0.00");
                String res = "兑换成功，本次兑换消耗您"
                        + df.format(this.activity.totalCost) + "\n元话费，您"
                        + "获得了" + this.activity.exchangeCount + "次抽奖机会！";
                this.activity.showHintDialog(res);
            }
        } catch (Exception e) {
            arg = "";
            // A JSON failure replaces the parsed reason with the generic message built from an
            // empty map.
            err = AppUtils.getErrorMessage(new HashMap());
        }

        // arg is empty on every path, so the page end is always recorded with an empty string.
        this.activity.recordPageEnd(arg + "");
        if (!success) {
            this.activity.showHintDialog(err);
        }
    }
}
