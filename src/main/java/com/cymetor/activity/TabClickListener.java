/*
 * Switches MainTabActivity's tabs. A newly tapped tab selects its tag, and button1 also shows the
 * keypad. The listener then records currentTabId, hides the keypad for any other tab and marks
 * only the tapped button as selected.
 */
package com.cymetor.activity;

import android.view.View;

import com.cymetor.R;

final class TabClickListener implements View.OnClickListener {
    private final MainTabActivity activity;
    TabClickListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Tapping the tab that is already current switches nothing; on the keypad tab it toggles
        // keypad visibility using keypadShown.
        if (v.getId() == this.activity.currentTabId) {
            // 选中效果再次需要处理按钮点击动作
            if (this.activity.currentTabId == R.id.button1) {
                MainTabActivity.setKeypadVisible(this.activity, !this.activity.keypadShown);
            }
            return;
        }

        switch (v.getId()) {
            case R.id.button1:
                this.activity.tabHost.setCurrentTabByTag("KeypadActivity");
                MainTabActivity.setKeypadVisible(this.activity, true);
                break;
            case R.id.button2:
                this.activity.tabHost.setCurrentTabByTag("ContactsActivity");
                break;
            case R.id.button3:
                this.activity.tabHost.setCurrentTabByTag("RechargeActivity");
                break;
            case R.id.button4:
                this.activity.tabHost.setCurrentTabByTag("UserCenterActivity");
                break;
        }

        // currentTabId is stored even for an id that no case matched.
        this.activity.currentTabId = v.getId();
        if (this.activity.currentTabId != R.id.button1)
            this.activity.hideKeypad();

        // Every tab button is compared with the tapped id, so exactly one stays selected when the
        // tapped view is among tabButtons.
        for (View view : this.activity.tabButtons) {
            view.setSelected(view.getId() == v.getId());
        }
    }
}
