/*
 * Answers each "Shop.Update" broadcast by loading the shop screen's mall list again through
 * ShopApi.
 */
package com.ixrozo.extralib.actvity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ShopUpdateReceiver extends BroadcastReceiver {
    final BaseShopActivity shopActivity;

    ShopUpdateReceiver(BaseShopActivity activity) {
        this.shopActivity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        shopActivity.loadShops();
    }
}
