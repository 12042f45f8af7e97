package com.ixrozo.extralib.view.pull;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh list of the library's layouts.
 */
public class PullToRefreshListView extends PullToRefreshBase {

    /**
     * Layout inflation calls this (Context, AttributeSet) constructor.
     */
    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
