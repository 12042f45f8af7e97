/*
 * Fills the product screen from the ProductInfo in the "shop" extra: name, info, price and
 * discount (both through priceFormat), and banner images. The add-address, change-address and pay
 * buttons all share ShopDetailClickListener. onResume reloads the saved address every time the
 * screen returns, for example after ShopAddressActivity. It then switches between the add button
 * and the address text with its change button. The pay click forwards shop and address to the
 * subclass's pay activity.
 */
package com.ixrozo.extralib.actvity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ixrozo.extralib.LayoutIds;
import com.ixrozo.extralib.StringIds;
import com.ixrozo.extralib.ViewIds;
import com.ixrozo.extralib.b.ProductInfo;
import com.ixrozo.extralib.b.ShippingAddress;
import com.ixrozo.extralib.view.BannerView;

/**
 * Product detail screen. It needs a "shop" extra, and the address controls are hidden for virtual
 * goods.
 */
public abstract class BaseShopDetailActivity extends BaseActivity {

    private OnClickListener clickListener = new ShopDetailClickListener(this);

    /**
     * Set in onResume from the saved address; it stays null while no address is saved or when the
     * goods are virtual.
     */
    ShippingAddress address;
    /**
     * Set once in onCreate from the intent. onResume and the click listener use it without a null
     * check.
     */
    ProductInfo shop;
    View payButton;
    View addAddressButton;
    private TextView addressView;
    private TextView priceView;
    private TextView discountView;
    private BannerView banner;
    private TextView infoView;
    private TextView nameView;
    View changeAddressButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityShopDetail);
        banner = (BannerView) findViewById(ViewIds.banner);
        nameView = (TextView) findViewById(ViewIds.shopName);
        infoView = (TextView) findViewById(ViewIds.shopInfo);
        priceView = (TextView) findViewById(ViewIds.shopPrice);
        discountView = (TextView) findViewById(ViewIds.shopDiscount);

        addressView = (TextView) findViewById(ViewIds.addressText);
        addAddressButton = findViewById(ViewIds.addAddress);
        payButton = findViewById(ViewIds.confirm);
        changeAddressButton = findViewById(ViewIds.changeAddress);
        setTitle(StringIds.shopDetailTitle);
        if (getIntent().hasExtra("shop")) {
            shop = (ProductInfo) getIntent().getSerializableExtra("shop");
            nameView.setText(shop.getName());
            infoView.setText(shop.getInfo());
            // The same priceFormat string formats both the price and the discount.
            priceView.setText(getString(StringIds.priceFormat, shop.getPrice()));
            discountView.setText(getString(StringIds.priceFormat, shop.getDiscount()));
            banner.setImages(shop.getImages());

            // Virtual goods hide every address control, and onResume then leaves them hidden.
            if (shop.isVirtual()) {
                addAddressButton.setVisibility(View.GONE);
                addressView.setVisibility(View.GONE);
                changeAddressButton.setVisibility(View.GONE);
            }

            addAddressButton.setOnClickListener(clickListener);
            payButton.setOnClickListener(clickListener);
            changeAddressButton.setOnClickListener(clickListener);
        } else {
            // Without the extra the screen cannot start, because onResume dereferences shop.
            throw new NullPointerException("进入商品详情页面，请传递参数，见此类KEY_SHOP");
        }
    }

    @Override
    protected void onResume() {
        // Rereading on each resume lets an address saved in ShopAddressActivity show as soon as
        // the user comes back.
        if (!shop.isVirtual()) {
            address = ShippingAddress.load();
            boolean exists = address != null;
            // Example: with no saved address, the add button shows and the text and change button
            // hide. With one, the reverse is true.
            addAddressButton.setVisibility(exists ? View.GONE : View.VISIBLE);
            addressView.setVisibility(exists ? View.VISIBLE : View.GONE);
            changeAddressButton.setVisibility(exists ? View.VISIBLE : View.GONE);
            if (exists) {
                // Area and street are joined into a single format argument, so addressFormat gets
                // four values: name, phone, area plus street, and post code.
                addressView.setText(getString(StringIds.addressFormat, address.getName(), address.getPhone(),
                        address.getArea() + address.getStreet(), address.getPostCode()));
            }
        }

        super.onResume();
    }

    /**
     * Activity that the pay button opens, with "shop" and "address" extras.
     */
    protected abstract Class getPayActivityClass();

}
