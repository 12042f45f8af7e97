package cn.dm.android;

import cn.dm.android.listener.OfferResponseListener;
import cn.dm.android.model.ErrorInfo;
import cn.dm.android.model.NetResponse;
import cn.dm.android.request.UserSession;

final class OfferInfoCallback implements OfferResponseListener {
    final DMOfferActivity activity;

    OfferInfoCallback(DMOfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(NetResponse response) {
        // The configuration is read twice; if it is null nothing is passed on and the activity is not
        // updated.
        if (UserSession.getConfig() != null) {
            DMOfferActivity.downloadTemplet(activity, UserSession.getConfig());
        }
    }

    @Override
    public final void onError(ErrorInfo error) {
        activity.contentView.onLoadFinished();
        activity.progressDialog.dismiss();
    }
}
