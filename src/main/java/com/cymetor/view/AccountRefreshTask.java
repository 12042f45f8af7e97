/*
 * Refreshes account data for a pull-to-refresh scroll view. In the background it locks touch on
 * the view, requests the account with the credentials held in AppState, and copies the reply into
 * AppState. It then derives callMinutes and balance from that reply. On the UI thread it reports
 * success or failure and, 800 ms later, hands off to RefreshDoneRunnable, which restores the idle
 * state and unlocks touch.
 */
package com.cymetor.view;

import android.os.AsyncTask;
import android.view.View;

import java.text.DecimalFormat;

import org.json.JSONObject;

import com.cymetor.util.AppUtils;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.ApiClient;

public final class AccountRefreshTask extends AsyncTask<Object, Object, Object> {
  final PullrefreshScrollView scrollView;

  public AccountRefreshTask(PullrefreshScrollView scrollView) {
    super();
    this.scrollView = scrollView;
  }

  private Boolean loadAccountInfo() {
    long time;
    JSONObject result;
    try {
      // Touch stays locked until RefreshDoneRunnable runs; onPostExecute schedules it on both
      // success and failure.
      scrollView.touchLocked = true;
      String account = AppState.getInstance().account;
      String password = AppState.getInstance().password;
      time = System.currentTimeMillis();
      result = ApiClient.request("mobile/search_account", account, password);
    } catch (Exception e) {
      // Any failure building or sending the request ends the task with false, leaving AppState
      // unchanged.
      return false;
    }
    // A null reply counts as a failure, the same as an exception.
    if (result == null) return false;
    try {
      AppState.getInstance().balance = result.getString("basicbalance");
      AppState.getInstance().phone = result.getString("phone");
      AppState.getInstance().validDate = result.getString("valid_date");
      AppState.getInstance().callTime = result.getString("calltime");
      // Call time from the account plus each monthly package's call time is summed into callMinutes.
      AppState.getInstance().callMinutes = Integer.parseInt(AppState.getInstance().callTime);
      AppState.getInstance().vipValidTime = result.getString("vip_validtime");
      AppState.getInstance().giftBalance = result.getString("giftbalance");
      AppState.getInstance().giftSum = result.getString("giftsum");
      AppState.getInstance().rebundSum = result.getString("rebundsum");
      AppState.getInstance().packages = result.getJSONArray("packagelist");
      if (AppState.getInstance().packages != null) {
        int len = AppState.getInstance().packages.length();
        for (int j = 0; j < len; j++) {
          JSONObject jb = AppState.getInstance().packages.getJSONObject(j);
          String packagetitle = jb.getString("packagetitle");
          // Only packages whose title equals this literal add their call_time, so other package
          // types never change callMinutes.
          if (packagetitle.equals("包月")) {
            String pages = jb.getString("call_time");
            AppState.getInstance().callMinutes += Integer.parseInt(pages);
          }
        }
      }
      DecimalFormat df = new DecimalFormat("0.00");
      // This replaces the basicbalance value stored above with callMinutes × 0.15 at two decimals;
      // for example, 100 minutes gives "15.00".
      AppState.getInstance().balance = 
              df.format((double) AppState.getInstance().callMinutes * 0.15) + "";
      AppState.getInstance().updatedAt = AppUtils.getUpdatedAtText();
      // If the work took under 2 s, the thread sleeps a full 2 s rather than the remainder, so a
      // 500 ms request finishes after about 2.5 s.
      if (System.currentTimeMillis() - time < 2000) {
        Thread.sleep(2000);
      }
    } catch (Exception e) {
      // A missing key or non-numeric call time lands here, and AppState keeps whatever fields were
      // already written.
      return false;
    }
    return true;
  }

  @Override
  protected final Object doInBackground(Object... params) {
    return loadAccountInfo();
  }

  @Override
  protected final void onPostExecute(Object result) {
    // doInBackground always returns a Boolean, so this cast holds.
    boolean success = (Boolean) result;
    String resultText = success ? "刷新完成" : "刷新失败";
    if (success) {
      // Message 1 reaches the view's handler only after a successful refresh.
      scrollView.handler.sendEmptyMessage(1);
    }
    scrollView.refreshingView.setVisibility(View.GONE);
    scrollView.statusText.setText(resultText);
    // The status text stays visible for 800 ms before RefreshDoneRunnable resets the view.
    scrollView.loadingView.postDelayed(new RefreshDoneRunnable(this), 800);
    super.onPostExecute(success);
  }
}
