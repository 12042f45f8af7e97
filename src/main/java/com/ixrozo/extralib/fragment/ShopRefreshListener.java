/*
 * Pull-to-refresh handler for ShopFragment. It sets the fragment's refreshing flag before calling
 * the host activity's loadShops, so that the fragment's onDataLoaded will finish the refresh.
 */
package com.ixrozo.extralib.fragment;

import com.ixrozo.extralib.actvity.BaseShopActivity;
import com.ixrozo.extralib.view.pull.OnRefreshListener;
import com.ixrozo.extralib.view.pull.PullToRefreshBase;

final class ShopRefreshListener implements OnRefreshListener {
    final ShopFragment fragment;

    @Override
    public final void onRefresh(PullToRefreshBase refreshView) {
        fragment.refreshing = true;
        ((BaseShopActivity) fragment.getActivity()).loadShops();
    }

    ShopRefreshListener(ShopFragment f) {
        fragment = f;
    }
}
