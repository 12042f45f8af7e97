/*
 * Pull-to-refresh handler for the completed-record list. It marks the fragment as refreshing
 * before asking the host activity to update, so the next onUpdateFailed call on the fragment is
 * treated as the end of this pull.
 */
package com.ixrozo.extralib.fragment;

import com.ixrozo.extralib.actvity.BaseShopBuyRecoderActivity;
import com.ixrozo.extralib.view.pull.OnRefreshListener;
import com.ixrozo.extralib.view.pull.PullToRefreshBase;

final class CompleteRecoderRefreshListener implements OnRefreshListener {
    final ShopCompleteRecoderFragment fragment;

    @Override
    public final void onRefresh(PullToRefreshBase refreshView) {
        fragment.refreshing = true;
        ((BaseShopBuyRecoderActivity) fragment.getActivity()).requestUpdate();
    }

    CompleteRecoderRefreshListener(ShopCompleteRecoderFragment f) {
        fragment = f;
    }
}
