/*
 * Loads the draw history. load() requests mobile/getLuckDrawLog. accept() stores the reply's log
 * array in the activity's records, then either shows the list container and refreshes the adapter,
 * or hides the list and shows the empty view. A failed or malformed reply shows an error dialog if
 * the activity is visible.
 */
package com.cymetor.activity;

import android.view.View;

import com.cymetor.R;
import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.ApiClient;
import com.ixrozo.lib.DataCallback;

import java.util.HashMap;

import org.json.JSONObject;

final class LotteryRecordCallback implements DataCallback {
    private final LotteryRecordAct activity;
    LotteryRecordCallback(LotteryRecordAct activity) {
        this.activity = activity;
    }

    @Override
    public final Object load() {
        return ApiClient.request(
                "mobile/getLuckDrawLog",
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
                // records is replaced before the adapter is notified, because getCount and getView
                // read this field directly.
                this.activity.records = json.getJSONArray("log");
                if(this.activity.records.length() > 0){
                    this.activity.findViewById(R.id.lincharts).setVisibility(View.VISIBLE);
                    this.activity.findViewById(R.id.tvcharts).setVisibility(View.GONE);
                    this.activity.adapter.notifyDataSetChanged();
                } else {
                    this.activity.findViewById(R.id.lincharts).setVisibility(View.GONE);
                    this.activity.findViewById(R.id.tvcharts).setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // A missing log key throws before records is assigned, so the previous array stays in
            // place.
            success = false;
            arg = "";
            err = AppUtils.getErrorMessage(new HashMap());
        }

        // arg is empty on every path, so the page end is always recorded with an empty string.
        this.activity.recordPageEnd(arg);
        if (!success && this.activity.visible) {
            this.activity.showHintDialog(err);
        }

    }
}
