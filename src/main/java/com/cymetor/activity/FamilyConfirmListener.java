package com.cymetor.activity;

import com.cymetor.view.OnDialogButtonListener;

/**
 * "确定" on the family number confirmation sends the number.
 */
final class FamilyConfirmListener implements OnDialogButtonListener {
	final FamilyPhoneActivity activity;
	/**
	 * The number captured when the dialog was built. It is sent as is.
	 */
	final String phone;

	FamilyConfirmListener(FamilyPhoneActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public final void onButtonClick(int buttonIndex) {
		// Only index 1, 确定, submits.
		if (buttonIndex == 1) {
			FamilyPhoneActivity.submitFamilyPhone(activity, phone);
		}
	}
}
