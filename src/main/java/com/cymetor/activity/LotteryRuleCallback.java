package com.cymetor.activity;

import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.ApiClient;
import com.ixrozo.lib.DataCallback;

import org.json.JSONObject;

final class LotteryRuleCallback implements DataCallback {
    private final LotteryRuleAct activity;
    LotteryRuleCallback(LotteryRuleAct a) {
        this.activity = a;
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
                String index = act.getPrefs().getString("drawing", "");
                LotteryRuleAct.loadBanner(act, url, index);
                LotteryRuleAct.loadRuleContent(act, content, index);
                // a null result tells accept() that the rule data is ready
                err = null;
            }
        } catch (Exception e) {
            arg = "";
            err = "";
        }

        this.activity.onResultCode(arg);
        return err;
    }

    @Override
    public final void accept(Object data) {
        this.activity.dismissProgress();
        if (data == null) {
            if(this.activity.bannerData != null){
                this.activity.bannerView.setImageBitmap(this.activity.decodeBanner(this.activity.bannerData));
            }
            if (this.activity.ruleContent != null) {
                String  content =  this.activity.ruleContent.replaceAll("", "");
                this.activity.ruleView.setText( content );
            }
        } else if (this.activity.isActive) {
             this.activity.showMessage(data.toString());
        }
    }
}
