/*
 * Opens the target activity from DialogAct with the right-to-left slide animation, then finishes
 * DialogAct. overridePendingTransition comes after startActivity so it applies to this launch.
 */
package com.cymetor.activity;

import android.content.Intent;
import android.view.View;

import com.cymetor.R;

final class StartActivityListener implements View.OnClickListener {
    private final DialogAct activity;
    private final Class<?> targetClass;
    StartActivityListener(DialogAct activity, Class<?> targetClass) {
        this.activity = activity;
        this.targetClass = targetClass;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, targetClass);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.fling_in_right2left,
                R.anim.fling_out_right2left);
        this.activity.finish();
    }
}
