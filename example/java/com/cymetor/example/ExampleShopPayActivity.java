package com.cymetor.example;

import com.ixrozo.extralib.actvity.BaseShopPayActivity;

/** Pays a product; the library shows the result. */
public class ExampleShopPayActivity extends BaseShopPayActivity {

	/**
	 * Both hooks are left empty, so nothing extra happens before or after paying.
	 */
	@Override
	protected void onPayRequested() {
	}

	@Override
	protected void onPayCompleted() {
	}
}
