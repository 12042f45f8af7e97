package com.cymetor.activity;

import android.app.DownloadManager;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.cymetor.R;
import com.cymetor.notice.MessageHelper;
import com.ixrozo.extralib.support.AppState;

import java.util.Arrays;

/**
 * 主界面: 拨号, 联系人, 充值, 用户中心四个标签页
 */
public class MainTabActivity extends TabActivity {
    /**
     * Tab tags, each the simple name of its activity in com.cymetor.activity, in button order.
     */
    static final String[] tabNames = { "KeypadActivity", "ContactsActivity",
            "RechargeActivity", "UserCenterActivity" };

    /**
     * buttonIds[i] is the button for tabNames[i]. Both arrays must keep the same length and order.
     */
    static final int[] buttonIds = { R.id.button1, R.id.button2, R.id.button3, R.id.button4 };

    TabHost tabHost;
    /**
     * Filled in onCreate with the same indexing as buttonIds.
     */
    View[] tabButtons = new View[buttonIds.length];
    /**
     * Holds a button id, not an index. switchTab compares it with buttonIds.
     */
    int currentTabId = R.id.button1;

    /** The keypad tab starts with its keypad shown. */
    boolean keypadShown = true;
    String dialNumber;
    View normalTabView;
    View keypadTabView;
    private TextView noticeCountView;

    private TabClickListener tabClickListener = new TabClickListener(this);
    private BroadcastReceiver receiver = new MainTabReceiver(this);

    /**
     * Tags are compared exactly, case included.
     */
    static boolean isTab(String tag) {
        return Arrays.asList(tabNames).contains(tag);
    }

    /**
     * Asks the keypad tab and this activity (both listen for the broadcast) to show or hide the
     * keypad.
     */
    static void setKeypadVisible(MainTabActivity activity, boolean visible) {
        Intent intent = new Intent("cn.tallk.keypad.state");
        intent.putExtra("state", visible);
        activity.sendBroadcast(intent);
    }

    /**
     * Sends only when the state would change. keypadShown is not set here.
     */
    final void showKeypad() {
        if (!keypadShown)
            setKeypadVisible(this, true);
    }

    /**
     * Sends only when the state would change. keypadShown is not set here.
     */
    final void hideKeypad() {
        if (keypadShown)
            setKeypadVisible(this, false);
    }

    final void updateNoticeCount() {
        // Counts unread notices for the current account. The badge hides at 0.
        int count = MessageHelper.getInstance().queryUnreadCount(AppState.getInstance().account);
        noticeCountView.setText(String.valueOf(count));
        noticeCountView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    final void switchTab(String tag) {
        int i = Arrays.asList(tabNames).indexOf(tag);
        // Unknown tags are ignored, as is the tab already shown. A switch goes through the same
        // listener as a tap.
        if (i >= 0 && buttonIds[i] != currentTabId)
            tabClickListener.onClick(tabButtons[i]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_tab);
        normalTabView = findViewById(R.id.tab_normal);
        keypadTabView = findViewById(R.id.tab_keypad);
        noticeCountView = (TextView) findViewById(R.id.tv_notice_count);

        tabHost = getTabHost();
        for (String name : tabNames) {
            Intent intent = new Intent().setClassName(this, "com.cymetor.activity." + name);
            // Only the keypad tab gets the "first" extra from the launching intent.
            if ("KeypadActivity".equals(name))
                intent.putExtra("first", getIntent().getStringExtra("first"));
            tabHost.addTab(tabHost.newTabSpec(name).setIndicator(name).setContent(intent));
        }
        for (int i = 0; i < buttonIds.length; i++) {
            tabButtons[i] = findViewById(buttonIds[i]);
            tabButtons[i].setOnClickListener(tabClickListener);
        }
        // Matches currentTabId's starting value of button1.
        tabButtons[0].setSelected(true);

        // The action prefixes differ, com.tallk and cn.tallk, so senders must use exactly these
        // strings.
        IntentFilter filter = new IntentFilter("com.tallk.keypad.number");
        filter.addAction("cn.tallk.keypad.state");
        filter.addAction("cn.tallk.notice.center");
        filter.addAction("cn.tallk.notice.pop");
        filter.addAction("cn.tallk.signin");
        filter.addAction("com.tallk.downloaded");
        filter.addAction("cn.tallk.slide.tab");
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(receiver, filter);

        // Reads the count once at start, before any notice broadcast arrives.
        updateNoticeCount();
        // The launching intent takes the same path as later ones, so a "tab" extra also works at
        // start.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String tag = intent.getStringExtra("tab");
        if (tag != null)
            switchTab(tag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Without it, the receiver would outlive the
        // activity.
        unregisterReceiver(receiver);
    }
}
