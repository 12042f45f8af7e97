/*
 * Loads the lottery page. load() calls mobile/initLuckDrawPage and copies the times, remaining
 * count, hit list and prize counts into LotteryActivity. It also starts loading the wheel image,
 * then returns null when the page is ready or an error string otherwise. accept() then fills the
 * views from those fields, shows a blocking dialog that leads to the user center, or shows a hint.
 * The two methods share state only through the activity's fields, so accept() relies on load()
 * having run.
 */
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
    LotteryInitCallback(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object load() {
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
                // pendingStatus is read by accept() to pick between the blocking dialog and the
                // plain hint, and it also becomes the image version below.
                this.activity.pendingStatus = json.getInt("");
                arg = result + "";
                // Only a success code with nonzero pendingStatus counts as ready; result 0 with
                // pendingStatus 0 returns the parsed error, so accept() can show the blocking
                // dialog.
                if (result == 0 && this.activity.pendingStatus != 0) {
                    String picUrl = json.getString("downUrl");
                    this.activity.leftCount = json.getInt("leftCount");
                    this.activity.startTime = json.getString("startTime");
                    this.activity.endTime = json.getString("endTime");
                    this.activity.hitArray = json.getJSONArray("hitList");
                    this.activity.prizeArray = json.getJSONArray("prizeCountList");

                    // For example, pendingStatus 5 becomes version "5", which is passed with the
                    // image url to loadDrawingImage.
                    String version = this.activity.pendingStatus + "";
                    LotteryActivity.loadDrawingImage(this.activity, picUrl, version);
                    // a null result tells accept() that the page data is ready
                    err = null;
                }
            }
        } catch (Exception e) {
            // Any JSON failure, including a missing key, returns an empty string, which accept()
            // treats as not ready.
            arg = "";
            err = "";
        }

        // arg holds the result code as text, such as "0", only when both getInt calls succeeded;
        // otherwise it is empty.
        this.activity.recordPageEnd(arg + "");
        return err;
    }

    @Override
    public final void accept(Object data) {
        // The progress indicator is dismissed before branching, so it goes away on every outcome.
        this.activity.dismissProgress();
        try {
            if (data == null) {
                // A null drawingBitmap falls back to the bundled nine-grid drawable.
                if (this.activity.drawingBitmap != null) {
                    this.activity.wheelImage.setImageBitmap(this.activity.drawingBitmap);
                } else {
                    this.activity.wheelImage.setImageResource(R.drawable.ic_choujiangjiugongge);
                }
                if (this.activity.hitArray != null && this.activity.hitArray.length() > 0) {
                    // The formatted hit list is shown and hitRunnable is posted after 3000 ms;
                    // with no hits, noGetMsgText is shown instead.
                    this.activity.hitText = LotteryActivity.formatList(this.activity.hitArray);
                    this.activity.hitListText.setText(this.activity.hitText);
                    this.activity.hitListText.setVisibility(View.VISIBLE);
                    this.activity.noGetMsgText.setVisibility(View.GONE);
                    this.activity.hitHandler.postDelayed(this.activity.hitRunnable,3000);
                } else {
                    this.activity.hitListText.setVisibility(View.GONE);
                    this.activity.noGetMsgText.setVisibility(View.VISIBLE);
                }
                // data is null only after load() assigned prizeArray, so length() here has an
                // array to read.
                if (this.activity.prizeArray.length() > 0) {
                    this.activity.prizeCounts = new int[this.activity.prizeArray.length()];
                    for (int i = 0; i < this.activity.prizeArray.length(); i++)
                        this.activity.prizeCounts[i] = this.activity.prizeArray.getInt(i);
                }
                if (this.activity.prizeCounts != null && this.activity.prizeCounts.length > 0) {
                    LotteryActivity.showPrizeCounts(this.activity, this.activity.prizeCounts);
                }
                // The time row appears only when both the start and end strings are non-empty.
                if (this.activity.startTime != null && this.activity.startTime.length() > 0 && this.activity.endTime != null
                        && this.activity.endTime.length() > 0) {
                    this.activity.activityTimeLayout.setVisibility(View.VISIBLE);
                    this.activity.startTimeText.setText(this.activity.startTime);
                    this.activity.endTimeText.setText(this.activity.endTime);
                } else {
                    this.activity.activityTimeLayout.setVisibility(View.GONE);
                }
                if(this.activity.leftCount > 0)
                    this.activity.leftCountView.setText(this.activity.leftCount + "");
                else
                    this.activity.leftCountView.setText("");
            } else if (AppUtils.isNetworkConnected() && this.activity.pendingStatus == 0) {
                LayoutInflater mInflater = this.activity.getLayoutInflater();
                View view = mInflater.inflate(R.layout.toast, null);
                Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
                final MessageDialog dialog = new MessageDialog(this.activity);
                dialog.setContentView(view);
                dialog.setCancelable(false);
                btn_ok.setOnClickListener(new GoUserCenterListener(this));
                dialog.show();
            } else {
                // Every other failure shows a hint with empty text.
                this.activity.showHintDialog("");
            }
        } catch (Exception e) {
            // A failure while filling views shows data as text, and only while the activity is
            // visible.
            if (this.activity.visible)
                this.activity.showHintDialog(data.toString());
        }
    }
}
