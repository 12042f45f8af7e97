/*
 * On each "Shop.UpdateComplete" broadcast, hands the "UpdateFailReason" extra to every record page
 * that implements UpdateFailListener. The extra is null after a successful load, since that
 * broadcast carries no extra.
 */
package com.ixrozo.extralib.actvity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrozo.extralib.fragment.BaseFragment;

final class RecoderUpdateReceiver extends BroadcastReceiver {
    final BaseShopBuyRecoderActivity recoderActivity;

    RecoderUpdateReceiver(BaseShopBuyRecoderActivity activity) {
        this.recoderActivity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String errorMessage = intent.getStringExtra("UpdateFailReason");
        for (BaseFragment simpleFragment : recoderActivity.fragments) {
            // A page that does not implement the interface throws ClassCastException here. The
            // exception is swallowed, along with any exception from onUpdateFailed, so the loop
            // still reaches the remaining pages.
            try {
                ((UpdateFailListener) simpleFragment).onUpdateFailed(errorMessage);
            } catch (Exception e) {

            }
        }
    }
}
