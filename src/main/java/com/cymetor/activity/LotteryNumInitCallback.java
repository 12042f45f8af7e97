/*
 * Loads the exchange page. load() requests mobile/initLuckDrawExPage with the stored credentials.
 * accept() shows the reply's content as the rate text and parses its first number into
 * activity.rate. A failed or malformed reply shows an error hint if the activity is visible.
 */
package com.cymetor.activity;

import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.ApiClient;
import com.ixrozo.lib.DataCallback;

import java.util.HashMap;

import org.json.JSONObject;

final class LotteryNumInitCallback implements DataCallback {
    private final LotteryNumActivity activity;
    LotteryNumInitCallback(LotteryNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object load() {
        return ApiClient.request(
                "mobile/initLuckDrawExPage",
                AppState.getInstance().account,
                AppState.getInstance().password);
    }

    @Override
    public final void accept(Object data) {
        boolean success = false;
        this.activity.dismissProgress();
        JSONObject json = (JSONObject) data;
        System.out.println("" + json);
        String err;
        String arg="";
        try {
            err = AppUtils.parseErrorReason(json);
            if (json != null && json.getInt("result") == 0) {
                success = true;
                arg = "";
                String v = json.getString("content");
                if (v.length() > 0) {
                    this.activity.rateText.setText(v);
                    // The regex drops leading non-digits, then splits at the first character that
                    // is neither a digit nor a dot. For example, "abc 1.5 per draw" becomes "1.5
                    // per draw", so text[0] is "1.5". Content with no digit at all becomes "", and
                    // parseDouble throws into the catch.
                    String[] text = v.replaceFirst("^[^0-9]+", "").split("[^0-9.]");
                    this.activity.rate = Double.parseDouble(text[0]);
                }
            }
        } catch (Exception e) {
            // By this point the rate text may already be set, such as when parsing fails after
            // setText.
            success = false;
            arg = "";
            err = AppUtils.getErrorMessage(new HashMap());
        }

        this.activity.recordPageEnd(arg);
        if (!success && this.activity.visible) {
            this.activity.showHintDialog(err);
        }

    }
}
