package com.cymetor.example;

import com.ixrozo.extralib.actvity.BaseShopDetailActivity;

/** A product's detail: pay opens the pay screen. */
public class ExampleShopDetailActivity extends BaseShopDetailActivity {

	/**
	 * The pay screen is this app's subclass, so its hooks are the ones that run.
	 */
	@Override
	protected Class getPayActivityClass() {
		return ExampleShopPayActivity.class;
	}
}
