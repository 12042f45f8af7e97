/*
 * Starts a ShopApi charge for the tapped pay option. It passes the pay activity's product, its
 * address (which may be null) and both of its result callbacks.
 */
package com.ixrozo.extralib.actvity;

import android.view.View;

import com.ixrozo.extralib.api.ShopApi;

final class PayClickListener implements View.OnClickListener {
    final BaseShopPayActivity payActivity;

    PayClickListener(BaseShopPayActivity activity) {
        this.payActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        // pay type code of the chosen option
        int which = view == payActivity.payOptionOneButton ? 31 : 219;
        ShopApi.charge(payActivity, which, payActivity.shop, payActivity.address,
                payActivity.payCallback, payActivity.payListener);
    }
}
