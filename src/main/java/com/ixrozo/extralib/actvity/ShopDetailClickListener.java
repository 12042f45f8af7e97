/*
 * Routes clicks on the product screen. Add and change address both open ShopAddressActivity. Pay
 * either asks for an address first or opens the subclass's pay activity with the product and
 * address as extras.
 */
package com.ixrozo.extralib.actvity;

import android.content.Intent;
import android.view.View;

import com.ixrozo.extralib.StringIds;

final class ShopDetailClickListener implements View.OnClickListener {
    final BaseShopDetailActivity detailActivity;

    ShopDetailClickListener(BaseShopDetailActivity activity) {
        this.detailActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (view == detailActivity.addAddressButton || view == detailActivity.changeAddressButton) {
            detailActivity.startActivity(new Intent(detailActivity, ShopAddressActivity.class));
        } else if (view == detailActivity.payButton) {
            // Buying goods that are shipped needs an address. For virtual goods the pay
            // screen opens with the address possibly null.
            if (detailActivity.address == null && !detailActivity.shop.isVirtual()) {
                // The toast comes before the address screen opens. On return, onResume rereads the
                // address, so the next pay tap can go through.
                detailActivity.showToast(StringIds.addressRequired);
                detailActivity.startActivity(new Intent(detailActivity, ShopAddressActivity.class));
            } else {
                Intent intent = new Intent(detailActivity, detailActivity.getPayActivityClass());
                intent.putExtra("shop", detailActivity.shop);
                intent.putExtra("address", detailActivity.address);
                detailActivity.startActivity(intent);
            }
        }
    }
}
