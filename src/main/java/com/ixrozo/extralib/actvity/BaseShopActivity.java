/*
 * Shop screen with two tabs over a pager of two ShopFragment pages. It first shows any cached mall
 * list, then always asks ShopApi for a fresh one. ShopUpdateCallback stores the result, refreshes
 * the pages and broadcasts "Shop.UpdateComplete". A "Shop.Update" broadcast, as sent by
 * BaseShopBuyRecoderActivity.requestUpdate, makes ShopUpdateReceiver load again. Tab clicks move
 * the pager and page changes highlight tabs, so tab i and page i must stay at the same index; the
 * receiver registered in onCreate is unregistered in onDestroy.
 */
package com.ixrozo.extralib.actvity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;

import com.ixrozo.extralib.LayoutIds;
import com.ixrozo.extralib.StringIds;
import com.ixrozo.extralib.ViewIds;
import com.ixrozo.extralib.api.ShopApi;
import com.ixrozo.extralib.api.ShopListener;
import com.ixrozo.extralib.adapter.FragmentAdapter;
import com.ixrozo.extralib.fragment.ShopFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseShopActivity extends BaseActivity {

    /**
     * Tab views in page order: index 0 is shopTabFirst and index 1 is shopTabSecond.
     */
    List<View> tabViews = new ArrayList<View>();
    /**
     * Pages in the same order as tabViews, handed to the pager adapter.
     */
    List<ShopFragment> fragments = new ArrayList<ShopFragment>();
    ViewPager viewPager;
    /**
     * Null until a cached or loaded list exists. ShopUpdateCallback reads null as "nothing shown
     * yet", and in that case an error closes the screen.
     */
    List shops;

    private ShopListener updateCallback = new ShopUpdateCallback(this);
    private OnClickListener tabClickListener = new ShopTabClickListener(this);
    private OnPageChangeListener pageChangeListener = new ShopPageChangeListener(this);
    private BroadcastReceiver updateReceiver = new ShopUpdateReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No fragment is restored: the pager shows the pages made below, which the shop list fills.
        super.onCreate(null);
        setContentView(LayoutIds.activityShop);
        tabViews.add(findViewById(ViewIds.shopTabFirst));
        tabViews.add(findViewById(ViewIds.shopTabSecond));
        // The two pages differ only in the boolean given to their constructor.
        fragments.add(new ShopFragment(false));
        fragments.add(new ShopFragment(true));
        viewPager = (ViewPager) findViewById(ViewIds.viewPager);
        setupHeader(StringIds.shopTitle, StringIds.shopRightButton);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // When no list is cached, the pages stay unfilled until loadShops succeeds.
        shops = ShopApi.getCachedMallList();
        if (shops != null) {
            updateFragments();
        }
        registerReceiver(updateReceiver, new IntentFilter("Shop.Update"));
        // The page-change listener is not bound yet, so the first tab is highlighted by hand.
        viewPager.setCurrentItem(0);
        selectTab(0);
        // Runs even when a cached list was shown, so the pages are refreshed once the load
        // answers.
        loadShops();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    /**
     * Gives the same shops list to every page. It is called once shops has been set.
     */
    final void updateFragments() {
        for (ShopFragment shopFragment : fragments) {
            shopFragment.setItems(shops);
        }
    }

    private void bindListeners() {
        for (View tabTitle : tabViews) {
            tabTitle.setOnClickListener(tabClickListener);
        }
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    public final void loadShops() {
        ShopApi.loadMallInfo(updateCallback);
    }

    @Override
    protected final void onViewClick(View view) {
        // Only the right-title view passes this listener's clicks here, so a header right-button
        // tap opens getTargetClass.
        startActivity(new Intent(this, getTargetClass()));
        super.onViewClick(view);
    }

    protected abstract void onLoadFailed();

    protected abstract void onUpdateStart();

    /**
     * Marks only the tab at index as selected. An index outside 0..size-1, such as -1, leaves
     * every tab unselected.
     */
    protected final void selectTab(int index) {
        for (int i = 0; i < tabViews.size(); i++) {
            View indicator = tabViews.get(i);
            if (index == i) {
                indicator.setSelected(true);
            } else {
                indicator.setSelected(false);
            }
        }
    }

    /**
     * Activity opened from the header's right button.
     */
    public abstract Class getTargetClass();

    public abstract Class getDetailClass();

    /**
     * Empty. ShopPageChangeListener calls it on every scroll event.
     */
    protected static void onPageScrollHook() {

    }
}
