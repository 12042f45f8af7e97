/*
 * Bottom-anchored dialog with three scrolling columns for picking a province, city and district
 * from a JSON raw resource. The constructor loads that data once into the static cityData map,
 * fills the province column, and wires the three select callbacks. Selecting a province refills
 * the city column, and selecting a city refills the district column. The callbacks store the
 * highlighted text views in the dialog's package fields, and ConfirmClickListener reads them to
 * report the address and dismiss.
 */
package com.ixrozo.extralib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixrozo.extralib.DimenIds;
import com.ixrozo.extralib.LayoutIds;
import com.ixrozo.extralib.RawIds;
import com.ixrozo.extralib.ViewIds;
import com.ixrozo.extralib.adapter.StringListAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AddressPickerDialog extends Dialog {
    /**
     * Rows shown per column; it sets each column's height and, halved to 4, the start selection of
     * the province column.
     */
    private final int visibleItemCount = 9;
    AddressSelectCallback callback;
    private SelectCallback provinceCallback;
    SelectCallback cityCallback;
    SelectCallback districtCallback;
    TextView provinceView;
    TextView cityView;
    TextView districtView;
    View cancelView;
    View confirmView;
    private FullSelectListView provinceList;
    FullSelectListView cityList;
    FullSelectListView districtList;
    int selectedTextSize;
    int normalTextSize;
    Context context;
    private View.OnClickListener buttonClickListener;

    /**
     * Parsed data shared by every dialog: province name to a map of city name to a list of
     * district names.
     */
    static Map cityData;

    /**
     * Adds four empty strings at each end and returns 4, the index of the first real entry; three
     * cities become an eleven-item list with them at 4, 5 and 6. The blanks let the first and last
     * real entries reach the middle of the nine visible rows.
     */
    static int padWithBlankItems(List items) {
        for (int i = 0; i < 4; ++i) {
            items.add(0, "");
            items.add("");
        }
        return 4;
    }

    private void loadCityData() {
        // Parses only when no earlier dialog has done so; lines are joined without separators,
        // which JSON tolerates, and a read error keeps whatever text was read before it.
        if (cityData == null) {
            InputStream is = context.getResources().openRawResource(RawIds.cityData);
            BufferedReader textReader = new BufferedReader(new InputStreamReader(is));
            StringBuilder jsonBuilder = new StringBuilder();
            try {
                try {
                    String line;

                    while ((line = textReader.readLine()) != null) {
                        jsonBuilder.append(line);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            JSONObject provincesJson;
            try {
                provincesJson = new JSONObject(jsonBuilder.toString());
            } catch (JSONException ignore) {
                // A parse failure surfaces as an exception with a message, and cityData stays null
                // so the next dialog tries again.
                throw new NullPointerException("无法解析的城市数据文件");
            }

            cityData = new HashMap();

            for (Iterator provinceNames = provincesJson.keys(); provinceNames.hasNext(); ) {
                String province = (String) provinceNames.next();
                Map cities = new HashMap();
                cityData.put(province, cities);
                JSONObject citiesJson = provincesJson.optJSONObject(province);

                // A province whose value is not an object keeps an empty city map, and a city
                // whose value is not an array keeps an empty district list.
                if (citiesJson != null) {
                    for (Iterator cityNames = citiesJson.keys(); cityNames.hasNext(); ) {
                        String city = (String) cityNames.next();
                        List districts = new ArrayList();
                        cities.put(city, districts);
                        JSONArray districtsJson = citiesJson.optJSONArray(city);

                        if (districtsJson != null) {
                            for (int k = 0; k < districtsJson.length(); ++k) {
                                districts.add(districtsJson.optString(k));
                            }
                        }
                    }
                }
            }
        }
    }

    private void populateProvinceList() {
        List provinces = new ArrayList();

        // Province order follows the HashMap's key order, not the order in the file.
        for (Object province : cityData.keySet()) {
            provinces.add(province);
        }

        padWithBlankItems(provinces);
        provinceList.setAdapter(new StringListAdapter(context, provinces));
        provinceList.setupSelection(visibleItemCount >> 1, visibleItemCount >> 1, provinceCallback);
    }

    public AddressPickerDialog(Context c, AddressSelectCallback callback) {
        super(c, ViewIds.pickerDialog);
        buttonClickListener = new ConfirmClickListener(this);
        provinceCallback = new ProvinceSelectCallback(this);
        cityCallback = new CitySelectCallback(this);
        districtCallback = new DistrictSelectCallback(this);
        this.context = c;
        this.callback = callback;
        setContentView(LayoutIds.addressPickerDialog);

        cancelView = findViewById(ViewIds.cancelButton);
        confirmView = findViewById(ViewIds.confirmButton);
        provinceList = (FullSelectListView) findViewById(ViewIds.provinceList);
        cityList = (FullSelectListView) findViewById(ViewIds.cityList);
        districtList = (FullSelectListView) findViewById(ViewIds.districtList);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        setCanceledOnTouchOutside(true);

        Resources r = context.getResources();
        selectedTextSize = r.getDimensionPixelOffset(DimenIds.pickerSelectedTextSize);
        normalTextSize = r.getDimensionPixelOffset(DimenIds.pickerNormalTextSize);

        // Each column is made tall enough for exactly nine rows of the item height.
        int height = (int) (visibleItemCount * r.getDimension(DimenIds.pickerItemHeight));
        provinceList.getLayoutParams().height = height;
        cityList.getLayoutParams().height = height;
        districtList.getLayoutParams().height = height;
        provinceList.getParent().requestLayout();

        // Data must be loaded before populateProvinceList, which reads cityData directly.
        loadCityData();
        populateProvinceList();

        cancelView.setOnClickListener(buttonClickListener);
        confirmView.setOnClickListener(buttonClickListener);
    }
}
