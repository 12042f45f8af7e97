package com.ixrozo.extralib.view;

import com.ixrozo.extralib.StringIds;

/**
 * One second of the get-code countdown: shows the seconds left, and at zero puts the button's
 * text back and enables it.
 */
final class CountdownTask implements Runnable {
    private final GetCodeButton button;

    CountdownTask(GetCodeButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        // Counts down before it shows the value. From 60, the button shows 59 down to 1, then its
        // text comes back.
        button.lastSeconds--;
        if (button.lastSeconds > 0) {
            button.setText(button.getContext().getString(StringIds.countdownFormat, button.lastSeconds));
            // Posts itself again each 1000 ms until the count reaches zero.
            button.postDelayed(this, 1000);
        } else {
            button.setText(button.originalText);
            button.setEnabled(true);
        }
    }
}
