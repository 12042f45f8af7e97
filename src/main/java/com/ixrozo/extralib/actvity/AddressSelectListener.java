package com.ixrozo.extralib.actvity;

import com.ixrozo.extralib.view.AddressSelectCallback;

/**
 * Fills the area field with the picked region and clears any earlier error on it.
 */
final class AddressSelectListener implements AddressSelectCallback {

	final ShopAddressActivity activity;

	AddressSelectListener(ShopAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAddressSelected(String province, String city, String area) {
		// The three parts are joined with no separator, for example "A" + "B" + "C" gives "ABC".
		activity.areaInput.setText(province + city + area);
		activity.areaInput.setError(null);
	}

}
