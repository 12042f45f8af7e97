package com.ixrozo.extralib.view;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * The pager of a BannerView.
 */
public class ScrollViewPager extends ViewPager {

    /**
     * There is only a code constructor, so this pager cannot be inflated from XML.
     */
    public ScrollViewPager(Context context) {
        super(context);
    }
}
