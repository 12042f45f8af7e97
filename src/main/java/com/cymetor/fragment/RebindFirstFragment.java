/*
 * First rebind step: shows the signed-in account and current phone, asks the server to send a
 * code, then has the server check the typed code. Both requests share one FirstFragmentCallback,
 * which reads the package-private activity and codeButton fields. Those fields must therefore be
 * set in onCreateView before any click can fire a request.
 */
package com.cymetor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymetor.R;
import com.cymetor.activity.BaseActivity;
import com.cymetor.view.ClearEditText;
import com.ixrozo.extralib.api.AccountApi;
import com.ixrozo.extralib.api.AccountListener;
import com.ixrozo.extralib.support.AppState;
import com.ixrozo.extralib.view.GetCodeButton;

public class RebindFirstFragment extends Fragment implements OnClickListener {

    private TextView tvKcid;
    private TextView tvPhone;
    private ClearEditText codeInput;
    GetCodeButton codeButton;
    private View nextButton;
    BaseActivity activity;

    /**
     * Holds this fragment so its callbacks can reach the activity and the countdown button; this
     * one instance serves both the code request and the code check.
     */
    private AccountListener requestCallback = new FirstFragmentCallback(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gcb_get_code:
                // Success arrives as onBindSuccess, which shows a toast and starts the button's
                // countdown.
                AccountApi.bind(requestCallback);
                break;
            case R.id.v_next:
                // An empty field shows an inline error and sends nothing; any non-empty text is
                // sent as is.
                if (codeInput.getText().toString().length() == 0) {
                    codeInput.setError(getString(R.string.rebind_error_input_code));
                } else {
                    AccountApi.checkSecureCode(codeInput.getText().toString(), requestCallback);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rebind_first, container, false);
        tvKcid = (TextView) view.findViewById(R.id.tv_kcid);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        codeInput = (ClearEditText) view.findViewById(R.id.cet_code);
        codeButton = (GetCodeButton) view.findViewById(R.id.gcb_get_code);
        nextButton = view.findViewById(R.id.v_next);
        AppState appState = AppState.getInstance();
        // Labels are built from AppState fields account and phone as they stand.
        tvKcid.setText(getString(R.string.rebind_kcid) + appState.account);
        tvPhone.setText(getString(R.string.rebind_oldphone) + appState.phone);
        activity = (BaseActivity) getActivity();
        codeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        // Stops any countdown started by a code request before the fragment goes away.
        codeButton.stopCountdown();
        super.onDestroy();
    }
}
