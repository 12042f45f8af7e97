package com.cymetor.example;

import com.ixrozo.extralib.actvity.BaseShopActivity;
import com.ixrozo.extralib.actvity.BaseShopBuyRecoderActivity;

/** The shop list: an item opens its detail, the right button the purchase records. */
public class ExampleShopActivity extends BaseShopActivity {

	@Override
	protected void onLoadFailed() {
	}

	@Override
	protected void onUpdateStart() {
	}

	/**
	 * Purchase records use the library's own record screen. Only the detail screen is this app's
	 * subclass.
	 */
	@Override
	public Class getTargetClass() {
		return BaseShopBuyRecoderActivity.class;
	}

	@Override
	public Class getDetailClass() {
		return ExampleShopDetailActivity.class;
	}
}
