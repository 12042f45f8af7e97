/*
 * Payment screen. It reads the product from the "shop" extra and the address from "address", shows
 * the name and price text, and binds two pay-option buttons to PayClickListener. That listener
 * starts ShopApi.charge with payCallback for request events and payListener for the payment
 * result. Any result sent back to this activity is read in onActivityResult from its "pay_result"
 * string. Subclasses supply onPayRequested and onPayCompleted, which PayDataCallback calls.
 */
package com.ixrozo.extralib.actvity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ixrozo.extralib.LayoutIds;
import com.ixrozo.extralib.StringIds;
import com.ixrozo.extralib.ViewIds;
import com.ixrozo.extralib.api.ShopListener;
import com.ixrozo.extralib.b.ProductInfo;
import com.ixrozo.extralib.b.ShippingAddress;
import com.ixrozo.extralib.support.PayCallback;

public abstract class BaseShopPayActivity extends BaseActivity {

    private OnClickListener payClickListener = new PayClickListener(this);
    private TextView nameView;
    private View payOptionTwoButton;
    private TextView priceView;
    /**
     * May be null: ShopDetailClickListener lets virtual goods reach this screen without a saved
     * address.
     */
    ShippingAddress address;
    /**
     * Request events from ShopApi.charge, handled by PayDataCallback.
     */
    ShopListener payCallback = new PayDataCallback(this);
    /**
     * Payment success or failure, shown as toasts by PaymentListener.
     */
    PayCallback payListener = new PaymentListener(this);
    ProductInfo shop;
    View payOptionOneButton;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only "success" and "fail" show a toast; "cancel" and any other value do nothing. A
        // result with no pay_result is ignored.
        if (intent != null && intent.getStringExtra("pay_result") != null) {
            Bundle resultBundle = intent.getExtras();
            String payResult = resultBundle.getString("pay_result");
            // The match ignores case, so "SUCCESS" also shows the success toast.
            if (payResult.equalsIgnoreCase("success")) {
                showToast(StringIds.paySuccess);
            } else if (payResult.equalsIgnoreCase("fail")) {
                showToast(StringIds.payFail);
            } else if (payResult.equalsIgnoreCase("cancel")) {

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityShopPay);
        nameView = (TextView) findViewById(ViewIds.shopName);
        priceView = (TextView) findViewById(ViewIds.shopInfo);
        payOptionOneButton = findViewById(ViewIds.payOptionOne);
        payOptionTwoButton = findViewById(ViewIds.payOptionTwo);
        setTitle(StringIds.shopPayTitle);
        if (getIntent().hasExtra("shop")) {
            shop = (ProductInfo) getIntent().getSerializableExtra("shop");
            address = (ShippingAddress) getIntent().getSerializableExtra("address");
            nameView.setText(shop.getName());
            priceView.setText(shop.getPriceText());
            payOptionOneButton.setOnClickListener(payClickListener);
            payOptionTwoButton.setOnClickListener(payClickListener);
        } else {
            // The product is needed at once for the name and price, so a missing extra stops the
            // screen from starting.
            throw new NullPointerException("进入商品支付页必须传入商品对象");
        }
    }

    protected abstract void onPayRequested();

    protected abstract void onPayCompleted();
}
