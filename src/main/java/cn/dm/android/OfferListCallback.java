/*
 * Response listener that parses a list body into offers and notifies the list view when at least
 * one offer is flagged. Nothing is shown for unflagged lists or failed loads.
 */
package cn.dm.android;

import android.text.TextUtils;

import cn.dm.android.listener.OfferResponseListener;
import cn.dm.android.model.ErrorInfo;
import cn.dm.android.model.NetResponse;
import cn.dm.android.model.OfferItem;
import cn.dm.android.ui.OfferListView;

import java.util.List;

/**
 * 列表回调，当列表中有标记项时通知界面。</br>
 * 
 * OfferListCallback
 */
final class OfferListCallback implements OfferResponseListener {
    final DMOfferActivity  activity;

    final OfferListView view;

    OfferListCallback(DMOfferActivity activity, OfferListView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onResponse(NetResponse response) {
        // A null response or an empty body is skipped without parsing and without notifying the
        // view.
        if (response != null && !TextUtils.isEmpty(response.body)) {
            List<OfferItem> offers = OfferItem.parse(response.body);
            for (OfferItem offer : offers) {
                if (offer.flagged) {
                    view.onFlaggedOffer();
                    // Stopping at the first flagged offer means one call per response; three
                    // flagged offers still give a single onFlaggedOffer.
                    break;
                }
            }
        }
    }

    /**
     * An error leaves the view untouched.
     */
    @Override
    public final void onError(ErrorInfo error) {
    }
}
