/*
 * Handles the province column. Scrolling returns the highlighted province to normal size. A
 * selection highlights the new row and, when the position changed, fills the city column with that
 * province's cities padded by four blanks at each end, passing the city callback to that column.
 */
package com.ixrozo.extralib.view;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ixrozo.extralib.ViewIds;
import com.ixrozo.extralib.adapter.StringListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ProvinceSelectCallback implements SelectCallback {
    private int selectedIndex;
    final AddressPickerDialog dialog;

    @Override
    public final void onScrollStart() {
        if (dialog.provinceView != null) {
            dialog.provinceView.setSelected(false);
            dialog.provinceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialog.normalTextSize);
        }
    }

    @Override
    public final void onItemSelected(int position, View itemView) {
        dialog.provinceView = (TextView) itemView.findViewById(ViewIds.itemText);
        if (dialog.provinceView != null) {
            dialog.provinceView.setSelected(true);
            dialog.provinceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialog.selectedTextSize);
        }

        // selectedIndex starts at -1, so the first selection always fills the city column.
        if (position != selectedIndex) {
            String province = dialog.provinceView.getText().toString();

            List cities = new ArrayList();
            Map cityCache = (Map) AddressPickerDialog.cityData.get(province);

            if (cityCache != null) {
                // Cities come in the HashMap's key order; a province missing from cityData gives a
                // city column holding only blanks.
                for (Object city : cityCache.keySet()) {
                    cities.add(city);
                }
            }

            int center = AddressPickerDialog.padWithBlankItems(cities);
            dialog.cityList.setAdapter(new StringListAdapter(dialog.context, cities));
            dialog.cityList.setupSelection(center, center, dialog.cityCallback);
        }

        selectedIndex = position;
    }

    ProvinceSelectCallback(AddressPickerDialog pickerDialog) {
        dialog = pickerDialog;
        selectedIndex = -1;
    }
}
