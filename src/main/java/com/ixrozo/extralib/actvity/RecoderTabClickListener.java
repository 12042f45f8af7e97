/*
 * Moves the record pager, with smooth scrolling, to the page at the clicked tab's position in
 * tabViews.
 */
package com.ixrozo.extralib.actvity;

import android.view.View;

final class RecoderTabClickListener implements View.OnClickListener {
    final BaseShopBuyRecoderActivity recoderActivity;

    RecoderTabClickListener(BaseShopBuyRecoderActivity activity) {
        this.recoderActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        int index = recoderActivity.tabViews.indexOf(view);
        recoderActivity.viewPager.setCurrentItem(index, true);
    }
}
