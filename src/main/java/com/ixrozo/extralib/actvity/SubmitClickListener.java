/*
 * Checks the address form fields in a fixed order and stops at the first empty or invalid one,
 * putting an error on that field; if every check passes, it saves a ShippingAddress and closes the
 * activity.
 */
package com.ixrozo.extralib.actvity;

import android.text.TextUtils;
import android.view.View;

import com.ixrozo.extralib.StringIds;
import com.ixrozo.extralib.b.ShippingAddress;

final class SubmitClickListener implements View.OnClickListener {

	final ShopAddressActivity activity;

	SubmitClickListener(ShopAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Only the save button triggers validation; clicks from other views do nothing.
		if (v == activity.saveButton) {
			String name = activity.nameInput.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				activity.nameInput.setError(activity.getString(StringIds.nameEmpty));
				return;
			}

			String phone = activity.phoneInput.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				activity.phoneInput.setError(activity.getString(StringIds.phoneEmpty));
				return;
			}

			// 验证手机号码
			boolean isPhone = phone.matches("^1[3-8]\\d{9}$") || phone.matches("^01[3-8]\\d{9}$");
			// Accepts 11 digits starting with 1 and a second digit from 3 to 8, or the same with a
			// leading 0: 13812345678 and 013812345678 pass, 12812345678 fails.
			if (!isPhone) {
				activity.phoneInput.setError(activity.getString(StringIds.phoneInvalid));
				return;
			}

			String area = activity.areaInput.getText().toString().trim();
			if (TextUtils.isEmpty(area)) {
				activity.areaInput.setError(activity.getString(StringIds.areaEmpty));
				// An empty area field also opens the picker, since that field is filled from it.
				ShopAddressActivity.showAddressPicker(activity);
				return;
			}

			String street = activity.streetInput.getText().toString().trim();
			if (TextUtils.isEmpty(street)) {
				activity.streetInput.setError(activity.getString(StringIds.streetEmpty));
				return;
			}

			String postCode = activity.zipInput.getText().toString().trim();
			if (TextUtils.isEmpty(postCode)) {
				activity.zipInput.setError(activity.getString(StringIds.postCodeEmpty));
				return;
			}

			// 保存地址
			new ShippingAddress(name, phone, area, street, postCode).save();
			// Finishing only after the save means a failed check leaves the form open for
			// correction.
			activity.finish();
		}
	}

}
