/*
 * Shows the message of each payment success or failure as a short toast on the pay screen, then
 * runs the PayCallback default.
 */
package com.ixrozo.extralib.actvity;

import com.ixrozo.extralib.support.PayCallback;

final class PaymentListener extends PayCallback {
    final BaseShopPayActivity payActivity;

    PaymentListener(BaseShopPayActivity activity) {
        this.payActivity = activity;
    }

    @Override
    public final void onSuccess(String msg) {
        payActivity.showToast(msg);
        super.onSuccess(msg);
    }

    @Override
    public final void onFailure(String msg) {
        payActivity.showToast(msg);
        super.onFailure(msg);
    }
}
