/*
 * Turns account request events for the first rebind step into UI on its fragment's activity. A
 * progress dialog spans each request and errors become toasts. A sent code starts the button
 * countdown, and a passed code check stops it and hands control to the host activity.
 */
package com.cymetor.fragment;

import com.cymetor.R;
import com.cymetor.callback.RebindCallback;
import com.ixrozo.extralib.api.AccountListener;

final class FirstFragmentCallback extends AccountListener {

    final RebindFirstFragment fragment;

    FirstFragmentCallback(RebindFirstFragment fragment) {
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
    public final void onBindSuccess() {
        fragment.activity.showLongToast(R.string.rebind_toast_code_send);
        fragment.codeButton.startCountdown();
        super.onBindSuccess();
    }

    @Override
    public final void onCheckSecureCodeSuccess() {
        ((RebindCallback) fragment.getActivity()).onVerified();
        fragment.codeButton.stopCountdown();
        super.onCheckSecureCodeSuccess();
    }
}
