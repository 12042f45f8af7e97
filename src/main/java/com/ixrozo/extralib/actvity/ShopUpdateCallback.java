/*
 * Handles mall-list load events for the shop screen. A successful load stores the list and
 * refreshes the pages. Whether or not the load succeeds, each page is told loading has ended and
 * "Shop.UpdateComplete" is broadcast for the record screen. An error keeps an already shown list
 * and broadcasts its reason; with no list, the error closes the screen.
 */
package com.ixrozo.extralib.actvity;

import android.content.Intent;

import com.ixrozo.extralib.StringIds;
import com.ixrozo.extralib.api.ShopListener;
import com.ixrozo.extralib.fragment.ShopFragment;

import java.util.List;

final class ShopUpdateCallback extends ShopListener {
    final BaseShopActivity shopActivity;

    ShopUpdateCallback(BaseShopActivity activity) {
        this.shopActivity = activity;
    }

    @Override
    public final void onRequestStart() {
        shopActivity.onUpdateStart();
        super.onRequestStart();
    }

    @Override
    public final void onRequestError(String errorMessage) {
        // Example: with a cached list on screen, an error keeps that list and passes the message
        // to the pages and the record screen. With no list at all, it shows a toast and finishes.
        if (shopActivity.shops != null) {
            for (ShopFragment shopFragment : shopActivity.fragments) {
                shopFragment.onDataLoaded(errorMessage);
            }
            shopActivity.sendBroadcast(new Intent("Shop.UpdateComplete")
                    .putExtra("UpdateFailReason", errorMessage));
        } else {
            shopActivity.showToast(errorMessage);
            shopActivity.finish();
        }
        super.onRequestError(errorMessage);
    }

    @Override
    public final void onMallLoaded(boolean success, List shops) {
        if (success) {
            shopActivity.shops = shops;
            shopActivity.updateFragments();
        }
        for (ShopFragment shopFragment : shopActivity.fragments) {
            // A null message tells each page that the load ended without an error.
            shopFragment.onDataLoaded(null);
        }
        shopActivity.sendBroadcast(new Intent("Shop.UpdateComplete"));
        super.onMallLoaded(success, shops);
    }

    @Override
    public final void onLoadFailed() {
        // Only reaches the subclass when no list is shown yet. With a list on screen, a load
        // failure is left to the ShopListener default.
        if (shopActivity.shops == null) {
            shopActivity.getString(StringIds.shopLoading);
            shopActivity.onLoadFailed();
        }
        super.onLoadFailed();
    }
}
