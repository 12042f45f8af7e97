/*
 * Handles the city column of AddressPickerDialog. Scrolling removes the highlight from the current
 * city, and a newly selected city is highlighted. The selection then rebuilds the district column
 * from cityData for the province and city currently shown. The last position and province are
 * recorded, so the district column is rebuilt only when one of them changes.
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

final class CitySelectCallback implements SelectCallback {
    private int selectedIndex;
    private String selectedProvince;
    final AddressPickerDialog dialog;

    @Override
    public final void onScrollStart() {
        if (dialog.cityView != null) {
            dialog.cityView.setSelected(false);
            dialog.cityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialog.normalTextSize);
        }
    }

    @Override
    public final void onItemSelected(int position, View itemView) {
        dialog.cityView = (TextView) itemView.findViewById(ViewIds.itemText);
        if (dialog.cityView != null) {
            dialog.cityView.setSelected(true);
            dialog.cityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialog.selectedTextSize);
        }

        String province = dialog.provinceView.getText().toString();

        // The position alone is not enough: after the province changes, the city column is rebuilt
        // and the same index can name a different city, so the province is compared too.
        if ((position != selectedIndex) || (!province.equals(selectedProvince))) {
            String city = dialog.cityView.getText().toString();

            // A province with no entry in cityData, or a missing city, gives null, which is
            // handled below.
            Map cities = (Map) AddressPickerDialog.cityData.get(province);
            // A missing province or city yields a district column holding only the padding blanks.
            List districts = cities == null ? null : (List) cities.get(city);

            List districtAll = new ArrayList();
            if (districts != null) {
                districtAll.addAll(districts);
            }

            int center = AddressPickerDialog.padWithBlankItems(districtAll);
            dialog.districtList.setAdapter(new StringListAdapter(dialog.context, districtAll));
            dialog.districtList.setupSelection(center, center, dialog.districtCallback);
        }

        selectedProvince = province;
        selectedIndex = position;
    }

    CitySelectCallback(AddressPickerDialog pickerDialog) {
        dialog = pickerDialog;
        selectedIndex = -1;
    }
}
