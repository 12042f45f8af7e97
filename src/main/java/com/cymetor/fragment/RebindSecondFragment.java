/*
 * Second rebind step: takes a new phone number, asks the server to send a code to it, then binds
 * it after a confirmation dialog. Every request uses one SecondFragmentCallback. The dialog's
 * BindDialogListener reads codeInput and requestCallback directly, and the callback reads
 * phoneInput, codeButton and activity, so these fields are package-private. On bind success the
 * callback reads phoneInput again, so the stored number is whatever the field holds at that
 * moment.
 */
package com.cymetor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.cymetor.R;
import com.cymetor.activity.BaseActivity;
import com.cymetor.util.AppUtils;
import com.cymetor.view.ClearEditText;
import com.cymetor.view.MessageDialog;
import com.ixrozo.extralib.api.AccountApi;
import com.ixrozo.extralib.api.AccountListener;
import com.ixrozo.extralib.view.GetCodeButton;

public class RebindSecondFragment extends Fragment implements OnClickListener {

    ClearEditText phoneInput;
    ClearEditText codeInput;
    GetCodeButton codeButton;
    private View bindButton;
    BaseActivity activity;

    AccountListener requestCallback = new SecondFragmentCallback(this);

    /**
     * Sets an error on phoneInput and returns false when the text is empty or fails
     * AppUtils.isValidPhone; for example "12345678901" fails because its second digit is 2.
     */
    private boolean validatePhone() {
        boolean isLegalPhone = false;
        String phone = phoneInput.getText().toString();
        if (phone.length() == 0) {
            phoneInput.setError(getString(R.string.rebind_error_input_phone));
        } else if (!AppUtils.isValidPhone(phone)) {
            phoneInput.setError(getString(R.string.rebind_error_phone));
        } else {
            isLegalPhone = true;
        }
        return isLegalPhone;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gcb_get_code:
                if (validatePhone()) {
                    // Success arrives as onChangePhoneSuccess, which shows a toast and starts the
                    // countdown.
                    AccountApi.changePhone(phoneInput.getText().toString(), requestCallback);
                }
                break;
            case R.id.v_bind:
                // The phone is validated before the code, so a bad number is reported first even
                // when a code was typed.
                if (validatePhone()) {
                    if (codeInput.getText().length() == 0) {
                        codeInput.setError(getString(R.string.rebind_error_input_code));
                    } else {
                        MessageDialog dialog = new MessageDialog(activity);
                        dialog.setTitle(R.string.comm_pro);
                        dialog.addMessage(R.string.rebind_dl_bind_notice);
                        dialog.setButtonsByResId(new int[] {
                            R.string.rebind_dl_btn_continue
                        });
                        dialog.setCancelText(R.string.rebind_dl_btn_cancel);
                        // The bind request is sent only from this listener, when it receives
                        // button index 1.
                        dialog.setButtonListener(new BindDialogListener(this));
                        dialog.show();
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rebind_second, container, false);
        phoneInput = (ClearEditText) view.findViewById(R.id.cet_phone);
        codeInput = (ClearEditText) view.findViewById(R.id.cet_code);
        codeButton = (GetCodeButton) view.findViewById(R.id.gcb_get_code);
        bindButton = view.findViewById(R.id.v_bind);
        // Cached for the callback, which uses it for progress, toasts, preferences and finishing
        // the screen.
        activity = (BaseActivity) getActivity();
        codeButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        codeButton.stopCountdown();
        super.onDestroy();
    }
}
