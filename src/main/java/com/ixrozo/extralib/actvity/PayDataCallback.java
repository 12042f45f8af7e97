/*
 * Relays charge request events to the pay screen. Request start calls onPayCompleted, an error
 * shows its message as a toast, and a load failure calls onPayRequested. Each override then runs
 * the ShopListener default.
 */
package com.ixrozo.extralib.actvity;

import com.ixrozo.extralib.StringIds;
import com.ixrozo.extralib.api.ShopListener;

final class PayDataCallback extends ShopListener {
    final BaseShopPayActivity payActivity;

    PayDataCallback(BaseShopPayActivity activity) {
        this.payActivity = activity;
    }

    @Override
    public final void onRequestStart() {
        payActivity.onPayCompleted();
        super.onRequestStart();
    }

    @Override
    public final void onRequestError(String errorMessage) {
        payActivity.showToast(errorMessage);
        super.onRequestError(errorMessage);
    }

    @Override
    public final void onLoadFailed() {
        payActivity.getString(StringIds.payLoading);
        payActivity.onPayRequested();
        super.onLoadFailed();
    }
}
