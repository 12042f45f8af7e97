/*
 * Handles the result of the points query that settleMissions sends once at least one mission has
 * finished. It compares the returned total with the total stored before the query. A rise shows
 * the thank-you text, stores the new total and reports SUCCESS; otherwise it shows a wait message
 * and reports DELAY. An error reports UNFINISHED.
 */
package cn.dm.android.timer;

import cn.dm.android.OfferState;
import cn.dm.android.callback.OnResultListener;
import cn.dm.android.callback.ResultListener;
import cn.dm.android.model.ErrorInfo;
import cn.dm.android.model.RewardResponse;
import cn.dm.android.prefs.PreferenceStore;
import cn.dm.android.util.Toaster;

final class RewardCallback implements ResultListener {
  final TimerController controller;
  final OnResultListener callback;
  final int pointsBefore;
  final String message;

  RewardCallback(TimerController controller, OnResultListener callback, int before, String message) {
    this.controller = controller;
    this.callback = callback;
    pointsBefore = before;
    this.message = message;
  }

  @Override
  public void onResult(RewardResponse r) {
    int point = r.points;
    // Example: 120 stored before and 150 returned gives SUCCESS with 150 saved, while 120 returned
    // gives DELAY.
    if (point > pointsBefore) {
      Toaster.show(controller.context, message);
      // The stored total becomes the baseline for the next settlement.
      PreferenceStore.getInstance(controller.context).putInt("native_point", point);
      TimerController.notifyResult(callback, OfferState.SUCCESS);
    } else {
      Toaster.show(controller.context, "奖励还在路上，请耐心等待...");
      TimerController.notifyResult(callback, OfferState.DELAY);
    }
  }

  @Override
  public void onError(ErrorInfo e) {
    TimerController.notifyResult(callback, OfferState.UNFINISHED);
  }
}
