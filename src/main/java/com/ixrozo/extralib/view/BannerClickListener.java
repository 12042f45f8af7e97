/*
 * Click handler for banner pages. When a banner listener is set it reads the clicked view's tag,
 * and it then restarts the banner's timed scrolling.
 */
package com.ixrozo.extralib.view;

import android.view.View;

final class BannerClickListener implements View.OnClickListener {
    final BannerView banner;

    @Override
    public final void onClick(View v) {
        if (banner.bannerListener != null) {
            BannerListener listener = banner.bannerListener;
            String.valueOf(v.getTag());
        }
        banner.startAutoScroll();
    }

    BannerClickListener(BannerView bannerView) {
        banner = bannerView;
    }
}
