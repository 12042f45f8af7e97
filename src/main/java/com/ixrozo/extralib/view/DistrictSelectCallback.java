/*
 * Handles the district column, the last of the three. Scrolling returns the current district to
 * normal size and unselected state. A selection makes the new row's text view the dialog's
 * districtView, selected and at the larger size, which is what the confirm button reads.
 */
package com.ixrozo.extralib.view;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ixrozo.extralib.ViewIds;

final class DistrictSelectCallback implements SelectCallback {
    final AddressPickerDialog dialog;

    @Override
    public final void onScrollStart() {
        if (dialog.districtView != null) {
            dialog.districtView.setSelected(false);
            dialog.districtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialog.normalTextSize);
        }
    }

    @Override
    public final void onItemSelected(int position, View itemView) {
        dialog.districtView = (TextView) itemView.findViewById(ViewIds.itemText);
        if (dialog.districtView != null) {
            dialog.districtView.setSelected(true);
            dialog.districtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialog.selectedTextSize);
        }
    }

    DistrictSelectCallback(AddressPickerDialog pickerDialog) {
        dialog = pickerDialog;
    }
}
