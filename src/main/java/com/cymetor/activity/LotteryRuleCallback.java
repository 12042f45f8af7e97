/*
 * Loads the lottery rules. load() requests mobile/getLuckDrawRule, reads the banner url and rule
 * text, and passes them to the activity's image and text loaders with the cached version. It
 * returns null when done or an error message otherwise. accept() then shows the scaled rule image
 * and rule text when they exist, or an error hint when the activity is visible.
 */
package com.cymetor.activity;

import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.ApiClient;
import com.ixrozo.lib.DataCallback;

import java.util.HashMap;

import org.json.JSONObject;

final class LotteryRuleCallback implements DataCallback {
    private final LotteryRuleAct activity;
    LotteryRuleCallback(LotteryRuleAct activity) {
        this.activity = activity;
    }

    @Override
    public final Object load() {
        LotteryRuleAct act = this.activity;
        JSONObject json = ApiClient.request(
                "mobile/getLuckDrawRule",
                AppState.getInstance().account,
                AppState.getInstance().password);
        System.out.println("" + json);
        String err;
        String arg="";
        try {
            err = AppUtils.parseErrorReason(json);
            if (json != null && json.getInt("result") == 0) {
                arg = "";
                String url = json.getString("bannerUrl");
                String content = json.getString("content");
                // A missing "drawing" preference gives an empty version string.
                String version = act.getPreferences().getString("drawing", "");
                LotteryRuleAct.loadRuleImage(act, url, version);
                LotteryRuleAct.loadRuleText(act, content, version);
                // a null result tells accept() that the rule data is ready
                err = null;
            }
        } catch (Exception e) {
            arg = "";
            // Any JSON failure, such as a missing bannerUrl or content key, yields the generic
            // message built from an empty map.
            err = AppUtils.getErrorMessage(new HashMap());
        }

        this.activity.recordPageEnd(arg);
        return err;
    }

    @Override
    public final void accept(Object data) {
        this.activity.dismissProgress();
        if (data == null) {
            // Even on success ruleBitmap can be null, and the image view is then left unchanged.
            if(this.activity.ruleBitmap != null){
                this.activity.ruleImage.setImageBitmap(this.activity.scaleBitmap(this.activity.ruleBitmap));
            }
            if (this.activity.ruleText != null) {
                String  content =  this.activity.ruleText.replaceAll("", "");
                this.activity.ruleContent.setText( content );
            }
        } else if (this.activity.visible) {
             this.activity.showHintDialog(data.toString());
        }
    }
}
