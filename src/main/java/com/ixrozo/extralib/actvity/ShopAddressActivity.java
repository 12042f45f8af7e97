/*
 * Address entry screen. It fills its five inputs from the saved ShippingAddress when one exists,
 * sends touches on the area field to ShopAddressTouchListener, and binds the save button to
 * SubmitClickListener. The area picker dialog reports choices to pickerListener.
 * BaseShopDetailActivity opens this screen and rereads the saved address in its onResume, so what
 * is saved here shows there on return.
 */
package com.ixrozo.extralib.actvity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;

import com.ixrozo.extralib.LayoutIds;
import com.ixrozo.extralib.StringIds;
import com.ixrozo.extralib.ViewIds;
import com.ixrozo.extralib.b.ShippingAddress;
import com.ixrozo.extralib.view.AddressPickerDialog;
import com.ixrozo.extralib.view.AddressSelectCallback;

/**
 * 
 * 收货地址输入界面<br>
 * 直接加入 AndroidManifest文件<br>
 * <activity android:name="com.ixrozo.extralib.actvity.ShopAddressActivity"/>
 * 
 */
public class ShopAddressActivity extends BaseActivity {

    /**
     * Package-private so the listener classes in this package can read the inputs.
     */
    EditText nameInput;
    EditText areaInput;
    EditText phoneInput;
    EditText streetInput;
    EditText zipInput;
    AddressPickerDialog addressPicker;
    View saveButton;

    private OnTouchListener pickerTouchListener = new ShopAddressTouchListener(this);
    AddressSelectCallback pickerListener = new AddressSelectListener(this);
    private OnClickListener saveClickListener = new SubmitClickListener(this);

    /** Shows the area picker, creating it on first use. */
    static void showAddressPicker(ShopAddressActivity activity) {
        // Later calls show the same dialog object again, with the same pickerListener.
        if (activity.addressPicker == null) {
            activity.addressPicker = new AddressPickerDialog(activity, activity.pickerListener);
        }
        activity.addressPicker.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityShopAddress);
        nameInput = (EditText) findViewById(ViewIds.addressName);
        phoneInput = (EditText) findViewById(ViewIds.addressPhone);
        areaInput = (EditText) findViewById(ViewIds.addressArea);
        streetInput = (EditText) findViewById(ViewIds.addressStreet);
        zipInput = (EditText) findViewById(ViewIds.addressPostCode);
        saveButton = findViewById(ViewIds.addressSave);
        setTitle(StringIds.shopAddressTitle);

        // When nothing is saved, load returns null and every input stays empty.
        ShippingAddress address = ShippingAddress.load();

        if (address != null) {
            nameInput.setText(address.getName());
            phoneInput.setText(address.getPhone());
            areaInput.setText(address.getArea());
            streetInput.setText(address.getStreet());
            zipInput.setText(address.getPostCode());
        }

        saveButton.setOnClickListener(saveClickListener);
        areaInput.setOnTouchListener(pickerTouchListener);
    }

}
