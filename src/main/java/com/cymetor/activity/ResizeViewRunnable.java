/*
 * Sets the flipper panel to the flipper's current width, with height equal to that width times
 * scale; width 720 and scale 0.5 give 720 by 360. Before layout getWidth returns 0, which gives a
 * 0 by 0 panel.
 */
package com.cymetor.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.cymetor.R;

final class ResizeViewRunnable implements Runnable {
    private AdsActivity activity;
    private final float scale;
    ResizeViewRunnable(AdsActivity activity, float scale) {
        this.activity = activity;
        this.scale = scale;
    }

    @Override
    public final void run() {
        View flipperPanel = activity.findViewById(R.id.linfliper);
        int width = this.activity.flipper.getWidth();
        int height = (int) (width * this.scale);
        flipperPanel.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }
}
