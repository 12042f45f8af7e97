/*
 * Opens the offer wall for the tapped button: offersButton shows AdManager's wall and wallButton
 * shows DMOfferWall's. Both SDKs are initialized in BaseWallActivity.onCreate.
 */
package com.ixrozo.extralib.actvity;

import android.view.View;

import cn.dm.android.DMOfferWall;

import com.ixrozo.ads.AdManager;

final class WallClickListener implements View.OnClickListener {
    final BaseWallActivity wallActivity;

    WallClickListener(BaseWallActivity activity) {
        this.wallActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (view == wallActivity.offersButton) {
            AdManager.getInstance().showOffersWall(wallActivity);
        } else if (view == wallActivity.wallButton) {
            DMOfferWall.getInstance(wallActivity).showOfferWall(wallActivity);
        }

    }
}
