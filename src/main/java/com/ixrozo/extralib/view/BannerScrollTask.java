/*
 * Timed step of the banner: moves one page forward with animation, then clears autoScrolling so
 * that startAutoScroll is not blocked and can post the next step.
 */
package com.ixrozo.extralib.view;

final class BannerScrollTask implements Runnable {
    final BannerView banner;

    @Override
    public final void run() {
        banner.viewPager.setCurrentItem(banner.viewPager.getCurrentItem() + 1, true);
        banner.autoScrolling = false;
        banner.startAutoScroll();
    }

    BannerScrollTask(BannerView bannerView) {
        banner = bannerView;
    }
}
