/*
 * Shared click listener for the header: a click on the back view finishes the activity, and a
 * click on any other view it is attached to goes to the activity's onViewClick.
 */
package com.ixrozo.extralib.actvity;

import android.view.View;

import com.ixrozo.extralib.ViewIds;

final class ActivityClickListener implements View.OnClickListener {
    final BaseActivity activity;

    ActivityClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        if (view.getId() == ViewIds.back) {
            activity.noOp();
            activity.finish();
        } else {
            activity.onViewClick(view);
        }

    }
}
