/*
 * Runs the final bind once the notice dialog is confirmed: button index 1 sends the fragment's
 * code text to AccountApi.bindNewPhone with the fragment's shared callback, and other indices do
 * nothing.
 */
package com.cymetor.fragment;

import com.cymetor.view.OnDialogButtonListener;
import com.ixrozo.extralib.api.AccountApi;

final class BindDialogListener implements OnDialogButtonListener {

    final RebindSecondFragment fragment;

    BindDialogListener(RebindSecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onButtonClick(int which) {
        if (which == 1) {
            AccountApi.bindNewPhone(fragment.codeInput.getText().toString(), fragment.requestCallback);
        }
    }

}
