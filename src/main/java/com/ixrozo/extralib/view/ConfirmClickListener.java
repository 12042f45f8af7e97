/*
 * Handles both dialog buttons: cancel only dismisses, while confirm reads the text of the
 * highlighted province, city and district views. It uses an empty string for any column never
 * selected, passes the three values to the callback if one is set, and then dismisses.
 */
package com.ixrozo.extralib.view;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final AddressPickerDialog dialog;

    @Override
    public final void onClick(View v) {
        if (v == dialog.cancelView) {
            dialog.dismiss();
        } else if (v == dialog.confirmView) {
            String province = dialog.provinceView == null ? "" : dialog.provinceView.getText().toString();
            String city = dialog.cityView == null ? "" : dialog.cityView.getText().toString();
            String district = dialog.districtView == null ? "" : dialog.districtView.getText().toString();

            if (dialog.callback != null) {
                dialog.callback.onAddressSelected(province, city, district);
            }
            dialog.dismiss();
        }
    }

    ConfirmClickListener(AddressPickerDialog pickerDialog) {
        dialog = pickerDialog;
    }
}
