package com.cymetor.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.cymetor.R;
import com.cymetor.util.AppUtils;
import com.cymetor.view.MessageDialog;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.ApiClient;
import com.ixrozo.lib.DataCallback;

import org.json.JSONObject;

final class LotteryInitCallback implements DataCallback {
    final LotteryActivity activity;
    LotteryInitCallback(LotteryActivity a) {
        this.activity = a;
    }

    @Override
    public final Object load() {
        LotteryActivity act = this.activity;
        JSONObject json = ApiClient.request(
                "mobile/initLuckDrawPage",
                AppState.getInstance().account,
                AppState.getInstance().password);
        System.out.println("" + json);
        String err;
        String arg="";
        try {
            err = AppUtils.parseErrorReason(json);
            if (json != null) {
                int result = json.getInt("result");
                this.activity.eventId = json.getInt("");
                arg = result + "";
                if (result == 0 && this.activity.eventId != 0) {
                    String picUrl = json.getString("downUrl");
                    this.activity.leftCount = json.getInt("leftCount");
                    this.activity.startTime = json.getString("startTime");
                    this.activity.endTime = json.getString("endTime");
                    this.activity.hitList = json.getJSONArray("hitList");
                    this.activity.prizeCountList = json.getJSONArray("prizeCountList");

                    String index = this.activity.eventId + "";
                    act.loadLotteryImage(picUrl, index);
                    // a null result tells accept() that the page data is ready
                    err = null;
                }
            }
        } catch (Exception e) {
            arg = "";
            err = "";
        }

        this.activity.onResultCode(arg + "");
        return err;
    }

    @Override
    public final void accept(Object data) {
        this.activity.dismissProgress();
        try {
            if (data == null) {
                if (this.activity.lotteryBitmap != null) {
                    this.activity.lotteryImage.setImageBitmap(this.activity.lotteryBitmap);
                } else {
                    this.activity.lotteryImage.setImageResource(R.drawable.ic_choujiangjiugongge);
                }
                if (this.activity.hitList != null && this.activity.hitList.length() > 0) {
                    this.activity.hitListText = LotteryActivity.formatHitList(this.activity.hitList);
                    this.activity.hitListView.setText(this.activity.hitListText);
                    this.activity.hitListView.setVisibility(View.VISIBLE);
                    this.activity.noHitView.setVisibility(View.GONE);
                    this.activity.handler.postDelayed(this.activity.hitListRunnable,3000);
                } else {
                    this.activity.hitListView.setVisibility(View.GONE);
                    this.activity.noHitView.setVisibility(View.VISIBLE);
                }
                if (this.activity.prizeCountList.length() > 0) {
                    this.activity.prizeCounts = new int[this.activity.prizeCountList.length()];
                    for (int i = 0; i < this.activity.prizeCountList.length(); i++)
                        this.activity.prizeCounts[i] = this.activity.prizeCountList.getInt(i);
                }
                if (this.activity.prizeCounts != null && this.activity.prizeCounts.length > 0) {
                    LotteryActivity.updatePrizeCounts(this.activity, this.activity.prizeCounts);
                }
                if (this.activity.startTime != null && this.activity.startTime.length() > 0 && this.activity.endTime != null
                        && this.activity.endTime.length() > 0) {
                    this.activity.timeLayout.setVisibility(View.VISIBLE);
                    this.activity.startTimeView.setText(this.activity.startTime);
                    this.activity.endTimeView.setText(this.activity.endTime);
                } else {
                    this.activity.timeLayout.setVisibility(View.GONE);
                }
                if(this.activity.leftCount > 0)
                    this.activity.leftCountView.setText(this.activity.leftCount + "");
                else
                    this.activity.leftCountView.setText("");
            } else if (AppUtils.isNetworkConnected() && this.activity.eventId == 0) {
                LayoutInflater mInflater = this.activity.getLayoutInflater();
                View view = mInflater.inflate(R.layout.toast, null);
                Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
                final MessageDialog dialog = new MessageDialog(this.activity);
                dialog.setContentView(view);
                dialog.setCancelable(false);
                btn_ok.setOnClickListener(new GoUserCenterListener(this));
                dialog.show();
            } else {
                this.activity.showMessage("");
            }
        } catch (Exception e) {
            if (this.activity.isActive)
                this.activity.showMessage(data.toString());
        }
    }
}
