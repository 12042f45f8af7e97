/*
 * Keeps the record screen's tabs in step with its pager. Selecting a page highlights the tab at
 * the same index, and each scroll event calls the empty static scroll hook.
 */
package com.ixrozo.extralib.actvity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class RecoderPageChangeListener implements OnPageChangeListener {
    final BaseShopBuyRecoderActivity recoderActivity;

    RecoderPageChangeListener(BaseShopBuyRecoderActivity activity) {
        this.recoderActivity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
        recoderActivity.onPageScrollHook();
    }

    @Override
    public final void onPageSelected(int index) {
        recoderActivity.selectTab(index);
    }
}
