/*
 * Turns account request events for the second rebind step into UI on its fragment's activity, with
 * the same progress, error and countdown handling as the first step's callback. A sent code starts
 * the countdown, and a successful bind records the new number and closes the screen.
 */
package com.cymetor.fragment;

import com.cymetor.R;
import com.ixrozo.extralib.api.AccountListener;
import com.ixrozo.extralib.support.AppState;

final class SecondFragmentCallback extends AccountListener {

    final RebindSecondFragment fragment;

    SecondFragmentCallback(RebindSecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestEnd() {
        fragment.activity.dismissProgress();
        super.onRequestEnd();
    }

    @Override
    public final void onRequestError(String error) {
        fragment.activity.showToast(error);
        super.onRequestError(error);
    }

    @Override
    public final void onRequestStart() {
        fragment.activity.showProgress("", fragment.getString(R.string.progress_msg_waitting), true);
        super.onRequestStart();
    }

    @Override
    public final void onChangePhoneSuccess() {
        fragment.activity.showLongToast(R.string.rebind_toast_code_send);
        fragment.codeButton.startCountdown();
        super.onChangePhoneSuccess();
    }

    @Override
    public final void onBindNewPhoneSuccess() {
        fragment.codeButton.stopCountdown();
        // The number is read from phoneInput and then kept both in AppState for this run and in
        // the activity preferences under "phone"; commit writes synchronously.
        String phone = fragment.phoneInput.getText().toString();
        AppState.getInstance().phone = phone;
        fragment.activity.getPreferences().edit().putString("phone", phone).commit();
        fragment.activity.getDotalkApp().updateBalance();
        fragment.activity.showLongToast(R.string.rebind_bind_success);
        fragment.activity.finish();
        super.onBindNewPhoneSuccess();
    }
}
