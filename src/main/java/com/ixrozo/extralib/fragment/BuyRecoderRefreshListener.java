/*
 * Pull-to-refresh handler for the buy-record list. It sets the fragment's refreshing flag and then
 * asks the host activity for an update, and the fragment's onUpdateFailed later consumes that
 * flag.
 */
package com.ixrozo.extralib.fragment;

import com.ixrozo.extralib.actvity.BaseShopBuyRecoderActivity;
import com.ixrozo.extralib.view.pull.OnRefreshListener;
import com.ixrozo.extralib.view.pull.PullToRefreshBase;

final class BuyRecoderRefreshListener implements OnRefreshListener {
    final ShopBuyRecoderFragment fragment;

    @Override
    public final void onRefresh(PullToRefreshBase refreshView) {
        fragment.refreshing = true;
        ((BaseShopBuyRecoderActivity) fragment.getActivity()).requestUpdate();
    }

    BuyRecoderRefreshListener(ShopBuyRecoderFragment f) {
        fragment = f;
    }
}
