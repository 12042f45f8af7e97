/*
 * Button that, once startCountdown is called, disables itself, shows a countdown label built from
 * a format string, and posts a CountdownTask one second later; stopCountdown removes that pending
 * task.
 */
package com.ixrozo.extralib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.ixrozo.extralib.StringIds;

public class GetCodeButton extends Button {
    private final int totalSeconds = 180;
    private int remainingSeconds;
    int lastSeconds;
    String originalText;
    Runnable tickTask;

    public final void stopCountdown() {
        removeCallbacks(tickTask);
    }

    public final void startCountdown() {
        // The constructors set -1, so the first start, or any start with no time left, counts from
        // the full 180 seconds.
        if (remainingSeconds <= 0) {
            remainingSeconds = totalSeconds;
        }

        // The label from before the countdown text replaced it is kept in originalText.
        originalText = getText().toString();
        lastSeconds = remainingSeconds;
        setEnabled(false);

        String text = getContext().getString(StringIds.countdownFormat, remainingSeconds);
        setText(text);
        postDelayed(tickTask, 1000);
    }

    public GetCodeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        remainingSeconds = -1;
        tickTask = new CountdownTask(this);
    }

    public GetCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        remainingSeconds = -1;
        tickTask = new CountdownTask(this);
    }

    public GetCodeButton(Context context) {
        super(context);
        remainingSeconds = -1;
        tickTask = new CountdownTask(this);
    }
}
