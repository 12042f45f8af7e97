/*
 * Dial pad tab that combines number entry, a call log filtered by type, and a contact list
 * filtered by the typed digits. Digit keys, list touches, long-presses on rows, popup dismissal
 * and broadcasts are handled by helper objects that receive this activity. onClick handles the
 * remaining buttons. filterCalls copies matching records from calls into filteredCalls and hands
 * one list to the adapter. refreshEmptyState then toggles the title and empty views and messages
 * the handler. A receiver registered in onCreate and unregistered in onDestroy listens for
 * balance, call log, contact and keypad actions.
 */
package com.cymetor.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cymetor.R;
import com.cymetor.adapter.CallLogAdapter;
import com.cymetor.adapter.ContactFilterAdapter;
import com.cymetor.util.AppUtils;
import com.cymetor.view.ChooseTypePopup;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.lib.calllog.CallLogManager;
import com.ixrozo.lib.calllog.ContactManager;
import com.ixrozo.lib.phone.CallEntry;
import com.ixrozo.lib.phone.CallRecord;
import com.ixrozo.lib.phone.Contact;

import java.util.ArrayList;
import java.util.List;

public class KeypadActivity extends BaseActivity implements View.OnClickListener,
        View.OnLongClickListener, AdapterView.OnItemClickListener {

    /**
     * Same order as digitButtonIds, whose positions become the buttons' tags, so index 9 pairs "0"
     * with DigitButton11.
     */
    public final static String[] digits = { "1", "2", "3", "4", "5", "6", "7",
            "8", "9", "0" };

    /**
     * Character classes per key, same order as digits, for matching names typed as letters on the
     * keypad; the last one is for '+'.
     */
    public final static String[] letterGroups = { "[1]", "[2ABCacb]",
            "[3DEFdef]", "[4GHIghi]", "[5JKLjkl]", "[6MNOmno]",
            "[7PQRSpqrs]", "[8TUVtuv]", "[9WXYZwxyz]", "[0]", "[+]" };

    /**
     * Maps key tags to the keys' DTMF tones, same order as digits; star and pound stand beyond 0 to 9.
     */
    static final int dtmfTones[] = { ToneGenerator.TONE_DTMF_1, ToneGenerator.TONE_DTMF_2,
            ToneGenerator.TONE_DTMF_3, ToneGenerator.TONE_DTMF_4, ToneGenerator.TONE_DTMF_5,
            ToneGenerator.TONE_DTMF_6, ToneGenerator.TONE_DTMF_7, ToneGenerator.TONE_DTMF_8,
            ToneGenerator.TONE_DTMF_9, ToneGenerator.TONE_DTMF_0, ToneGenerator.TONE_DTMF_S,
            ToneGenerator.TONE_DTMF_P };

    View dialpad;

    private TextView balanceView;

    ToneGenerator toneGenerator;
    private Vibrator vibrator;

    /**
     * Event time of the last back press that showed the exit hint; 0 until the first one.
     */
    private long lastBackTime;

    PopupWindow popupWindow;

    View calllogTitle;

    TextView titleText;

    ImageView spinnerIcon;

    ImageView displayToggle;

    View refreshView;
    ProgressBar refreshProgress;

    EditText numberInput;

    /**
     * Emptied by a long-press on the delete key, which also clears the number field.
     */
    StringBuilder numberBuilder;

    ListView callList;
    CallLogAdapter callAdapter;
    /**
     * Reused for every filter other than 0; cleared at the start of each filterCalls call.
     */
    List filteredCalls;
    /**
     * Full log from CallLogManager; null until reloadCalls finds one.
     */
    List calls;

    ListView contactList;
    ContactFilterAdapter contactAdapter;

    View addContactView;

    /**
     * Ten digit keys. DigitButton10 and DigitButton12 are the contact and delete keys, which
     * onClick handles instead.
     */
    final int[] digitButtonIds = new int[] {
            R.id.DigitButton01, R.id.DigitButton02, R.id.DigitButton03,
            R.id.DigitButton04, R.id.DigitButton05, R.id.DigitButton06,
            R.id.DigitButton07, R.id.DigitButton08, R.id.DigitButton09,
            R.id.DigitButton11 };

    /**
     * 0 shows every call. The values 1 to 3 are set by tvIn, tvOut and tvMis in onClick and are
     * compared with each record's first call type.
     */
    int callType = 0;
    boolean keypadVisible = true;

    /**
     * Shows the balance with a 元 suffix only when AppState holds one; otherwise the old text
     * stays. The display toggle is refreshed either way.
     */
    void refreshBalance() {
        if (AppState.getInstance().balance != null) {
            balanceView.setText(new StringBuilder().append(AppState.getInstance().balance).append("元").toString());
        }
        refreshDisplayToggle();
    }

    /**
     * Selected only when the user still has remaining days and the "call.display" preference is
     * true, which defaults to false when unset.
     */
    private void refreshDisplayToggle() {
        displayToggle.setSelected(!AppState.getInstance().hasNoRemainingDays()
                && AppUtils.getUserPreferences(this).getBoolean("call.display",
                        false));
    }

    void animateKeypad(boolean show) {
        Animation animation = AnimationUtils.loadAnimation(this,
                show ? R.anim.keypad_show : R.anim.keypad_hidden);
        // SlideAnimationListener is told whether this is the show or hide animation.
        animation.setAnimationListener(new SlideAnimationListener(this, show));
        dialpad.startAnimation(animation);
    }

    void showAllCalls() {
        callType = 0;
        filterCalls(callType);
    }

    /**
     * Type 0 gives the adapter the full list directly, even when calls is null. For type 2, a
     * record whose first call has type 2 is kept and one of type 1 is skipped. For type 3, first
     * calls of type 3, 4 or higher are all kept.
     */
    void filterCalls(int type) {

        filteredCalls.clear();
        if (type == 0) {
            callAdapter.setData(calls);
        } else {
            for (int i = 0, count = calls == null ? 0 : calls.size(); i < count; i++) {
                CallRecord cr = (CallRecord) calls.get(i);
                CallEntry ce = cr.getFirstCall();
                // type 3 (missed) also matches every type above it
                if (type == 3) {
                    if (ce.type < 3) {
                        continue;
                    }
                } else if (ce.type != type) {
                    continue;
                }
                // Stores the record's index in the full calls list, not its index in
                // filteredCalls. This writes to the shared record object.
                cr.selectedIndex = i;
                filteredCalls.add(cr);
            }
            callAdapter.setData(filteredCalls);
        }
        refreshEmptyState();
    }

    /**
     * Does nothing while ContactManager has no list. Otherwise filtering by number is posted to
     * run later on the contact list's UI thread.
     */
    void loadContacts(String number) {
        List contacts = ContactManager.getInstance().getContactList();
        if (contacts != null) {
            contactList.post(new ContactFilterRunnable(this, number, contacts));
        }
    }

    /**
     * Any typed text hides both the title bar and the no-calls view. Empty input shows the title,
     * and shows the no-calls view only when calls is null or empty.
     */
    final void refreshEmptyState() {
        View lin_title = findViewById(R.id.lin_title);
        View llNoCall = findViewById(R.id.ll_none_call);
        boolean isInput = !TextUtils.isEmpty(numberInput.getText().toString());
        if (isInput) {
            llNoCall.setVisibility(View.GONE);
            lin_title.setVisibility(View.GONE);// 隐藏
        } else {
            lin_title.setVisibility(View.VISIBLE);
            // 未输入号码且通话记录为空时，显示"暂无通话记录"
            if (calls == null || calls.size() <= 0) {
                llNoCall.setVisibility(View.VISIBLE);
            } else {
                llNoCall.setVisibility(View.GONE);
            }
        }
        // Message 0 is also sent from onResume, so KeypadHandler sees the same signal after each
        // refresh and each resume.
        handler.sendEmptyMessage(0);
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * A null result leaves the previous calls and the current filter untouched.
     */
    final void reloadCalls() {
        calls = CallLogManager.getInstance().getCallLogs();
        if (calls != null) {
            filterCalls(callType);
        }
    }

    /**
     * These helper objects keep this activity and handle events for it. They are created during
     * field initialisation, before onCreate has looked up any views.
     */
    View.OnTouchListener touchListener = new KeypadTouchListener(this);

    AdapterView.OnItemLongClickListener itemLongClickListener = new KeypadLongClickListener(
            this);

    View.OnClickListener digitClickListener = new KeypadKeyClickListener(this);

    BroadcastReceiver stateReceiver = new KeypadReceiver(this);

    protected final void emptyHook() {
    }

    Handler handler = new KeypadHandler(this);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the type popup is open, any touch only closes it and is consumed, so it never
        // reaches the views beneath.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.calllog_title:

            // The popup opens just below the spinner icon: the icon's top on screen plus its
            // height plus 2 pixels. For example, a top of 100 and a height of 40 give a y of 142.
            spinnerIcon.setImageResource(R.drawable.arrow_up_icon);
            Rect frame = new Rect();
            spinnerIcon.getGlobalVisibleRect(frame);
            popupWindow.setAnimationStyle(R.style.animtranslucent_pop);
            popupWindow.showAtLocation(spinnerIcon, Gravity.TOP, 0, frame.top
                    + spinnerIcon.getHeight() + 2);
            break;

        case R.id.tvAll:
            // Each popup choice sets the filter, updates the title text, closes the popup and
            // re-filters.
            callType = 0;
            titleText.setText(R.string.spiAll);
            popupWindow.dismiss();
            filterCalls(callType);
            break;
        case R.id.tvIn:
            callType = 1;
            titleText.setText(R.string.spiIn);
            popupWindow.dismiss();
            filterCalls(callType);
            break;
        case R.id.tvOut:
            callType = 2;
            titleText.setText(R.string.spiOut);
            popupWindow.dismiss();
            filterCalls(callType);
            break;
        case R.id.tvMis:
            callType = 3;
            titleText.setText(R.string.spiMis);
            popupWindow.dismiss();
            filterCalls(callType);
            break;

        case R.id.DigitButton12:// 删除按钮
            // Removes the last character and re-filters contacts by the shorter text. With empty
            // input it only makes the call list visible.
            String txt = numberInput.getText().toString();
            int len = txt.length();
            if (len > 0) {
                String temp = txt.substring(0, len - 1);
                numberInput.setText(temp);
                loadContacts(temp);
            } else {
                // 把通话记录显示出来
                callList.setVisibility(View.VISIBLE);
            }
            break;

        case R.id.DigitButton10:// 联系人按钮
        case R.id.tv_add_contact:
            // The typed text, possibly empty, is passed as the number for the new contact.
            AppUtils.insertContact(this, numberInput.getText().toString(), null);
            break;
        case R.id.keypad_balance:
            ((DotalkApplication) this.getApplication()).updateBalance();
            break;

        case R.id.ll_none_call:
            Intent intent = new Intent();
            intent.putExtra("tab", "ContactsActivity");
            intent.setClass(this, MainTabActivity.class);
            startActivity(intent);
            break;

        case R.id.DeleteCharacterButton:
            // Numbers under 7 characters are rejected, and exactly 7 or 8 characters ask for an
            // area code, so for example 11 digits reach callPhone.
            String txtnum = numberInput.getText().toString();
            if (txtnum.length() < 7) {
                Toast.makeText(this, "号码格式错误", Toast.LENGTH_SHORT)
                        .show();
                break;
            }
            if (txtnum.length() == 8 || txtnum.length() == 7) {
                Toast.makeText(this, "固话前请加拨区号", Toast.LENGTH_SHORT)
                        .show();
                break;
            }

            callPhone(txtnum);
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tab_keypad);

        dialpad = findViewById(R.id.dialpad);

        // Minimum height is the value of getWidthByRatio(1) divided by 1.28 and truncated. For
        // example, 720 gives 562.5, stored as 562.
        double ratio = 1.28;
        int height = (int) (AppUtils.getWidthByRatio(1) / ratio);
        dialpad.setMinimumHeight(height);

        for (int i = 0, count = digitButtonIds.length; i < count; i++) {
            findViewById(digitButtonIds[i]).setOnClickListener(
                    digitClickListener);
            // The tag is the button's position, 0 to 9, matching digits and dtmfTones.
            findViewById(digitButtonIds[i]).setTag(i);
        }
        titleText = (TextView) findViewById(R.id.tv_title);
        refreshView = findViewById(R.id.ivRefresh);
        refreshProgress = (ProgressBar) findViewById(R.id.prbRefresh);

        spinnerIcon = (ImageView) findViewById(R.id.spiicon);
        numberBuilder = new StringBuilder();

        calllogTitle = findViewById(R.id.calllog_title);

        calllogTitle.setOnClickListener(this);
        findViewById(R.id.DeleteCharacterButton).setOnClickListener(this);
        findViewById(R.id.keypad_balance).setOnClickListener(this);
        findViewById(R.id.DigitButton10).setOnClickListener(this);
        findViewById(R.id.DigitButton12).setOnClickListener(this);
        findViewById(R.id.call_display).setOnClickListener(this);

        findViewById(R.id.DigitButton12).setOnLongClickListener(this);

        balanceView = ((TextView) findViewById(R.id.tv_balance));
        numberInput = (EditText) findViewById(R.id.et_call_number);

        displayToggle = (ImageView) findViewById(R.id.call_display);
        displayToggle.setOnClickListener(new CallDisplayToggleListener(this));

        addContactView = findViewById(R.id.tv_add_contact);
        addContactView.setOnClickListener(this);

        findViewById(R.id.ll_none_call).setOnClickListener(this);
        filteredCalls = new ArrayList();
        callAdapter = new CallLogAdapter(this);
        callList = (ListView) findViewById(R.id.call_list);// 通话记录
        callList.setOnTouchListener(touchListener);
        callList.setAdapter(callAdapter);
        callList.setVisibility(View.VISIBLE);
        callList.setOnItemClickListener(this);
        callList.setOnItemLongClickListener(itemLongClickListener);

        contactList = ((ListView) findViewById(R.id.cotnact_list));// 联系人
        contactList.setOnTouchListener(touchListener);
        contactAdapter = new ContactFilterAdapter(this);
        contactList.setAdapter(contactAdapter);
        contactList.setOnItemClickListener(this);

        popupWindow = ChooseTypePopup
                .createTypePopup(this, this);
        popupWindow.setOnDismissListener(new KeypadDismissListener(
                this));

        // Runs while calls is still null, so the adapter first gets null and the no-calls view
        // shows until reloadCalls below finds a log.
        filterCalls(callType);

        refreshBalance();

        // Only the exact string "1" in the "first" extra starts BootstrapActivity, with request
        // code 0.
        if ("1".equals(getIntent().getStringExtra("first"))) {
            startActivityForResult(
                    new Intent(this, BootstrapActivity.class), 0);
        }

        reloadCalls();

        IntentFilter intent = new IntentFilter("cn.tallk.keypad.state");
        intent.addAction("cn.tallk.balance.update");
        intent.addAction("cn.tallk.balance.will.update");
        intent.addAction("cn.tallk.calllog.update");
        intent.addAction("cn.tallk.clear.kepadnum");
        intent.addAction("cn.tallk.locating.calllog.update");
        intent.addAction("cn.tallk.contact.update");
        intent.addAction("com.ixrozo.place.init.completed");
        intent.addAction("com.ixrozo.callog.update");
        // Must stay paired with unregisterReceiver in onDestroy; nothing else unregisters it.
        registerReceiver(stateReceiver, intent);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(stateReceiver);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // Rows with a negative id are ignored. Contact rows are looked up by id, and call rows by
        // position within the adapter's current list.
        if (id < 0) {
            return;
        }
        Intent intent;
        if (parent == contactList) {

            Contact contact = contactAdapter.getContact((int) id);
            intent = new Intent(this, ContactDetailAct.class);
            intent.putExtra("contactData", contact);
            startActivity(intent);
            overridePendingTransition(R.anim.fling_in_right2left,
                    R.anim.fling_out_right2left);
        } else if (parent == callList) {
            CallRecord record = callAdapter.getCallLog(position);
            intent = new Intent(this, CallogDetailAct.class);
            intent.putExtra("calldata", record);
            // The active filter and the row position go to the detail screen along with the
            // record.
            intent.putExtra("callType", callType);
            intent.putExtra("position", position);
            startActivity(intent);
            overridePendingTransition(R.anim.fling_in_right2left,
                    R.anim.fling_out_right2left);
        }
    }

    /**
     * Handle back key action. 1. Hide on-screen keypads if they are shown. 2.
     * Exit application if the press happens within 2.3 seconds of the last one.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed here and never reaches the default handler.
            if (dialpad.getVisibility() == View.VISIBLE) {
                Intent intent = new Intent("com.tallk.keypad.number");
                intent.putExtra("keypadshow", false);
                sendBroadcast(intent);
            } else if (event.getEventTime() - lastBackTime < 2300) {
                disableSlideAnimation();
            } else {
                showToast("再按一次退出");
                lastBackTime = event.getEventTime();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
        case R.id.DigitButton12:
            // Clears the builder and the field, and resets contact filtering to empty input.
            numberBuilder.delete(0, numberBuilder.length());
            loadContacts("");
            numberInput.setText(numberBuilder);
            break;
        case R.id.DeleteCharacterButton:
            numberInput.setText("");
            loadContacts("");
            // 把通话记录显示出来
            callList.setVisibility(View.VISIBLE);

            // Pattern of no delay, then 10 ms of vibration; -1 means no repeat.
            vibrator.vibrate(new long[] { 0, 10L }, -1);
            break;

        default:
            // exit immediately
            return true;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the type popup so it is not left open over a paused screen.
        popupWindow.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the same handler message as refreshEmptyState, and rereads the display preference
        // in case it changed while away.
        handler.sendEmptyMessage(0);

        refreshDisplayToggle();
    }

}
