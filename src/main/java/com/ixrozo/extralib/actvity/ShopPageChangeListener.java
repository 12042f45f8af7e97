/*
 * Keeps the shop screen's tabs in step with its pager. Selecting a page highlights the tab at the
 * same index, and each scroll event calls the empty static scroll hook.
 */
package com.ixrozo.extralib.actvity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class ShopPageChangeListener implements OnPageChangeListener {
    final BaseShopActivity shopActivity;

    ShopPageChangeListener(BaseShopActivity activity) {
        this.shopActivity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
        shopActivity.onPageScrollHook();
    }

    @Override
    public final void onPageSelected(int index) {
        shopActivity.selectTab(index);
    }
}
