/*
 * Moves the shop pager, with smooth scrolling, to the page at the clicked tab's position in
 * tabViews.
 */
package com.ixrozo.extralib.actvity;

import android.view.View;

final class ShopTabClickListener implements View.OnClickListener {
    final BaseShopActivity shopActivity;

    ShopTabClickListener(BaseShopActivity activity) {
        this.shopActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        int index = shopActivity.tabViews.indexOf(view);
        shopActivity.viewPager.setCurrentItem(index, true);
    }
}
