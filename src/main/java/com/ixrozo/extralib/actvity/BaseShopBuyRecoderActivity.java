/*
 * Record screen with two tabs over a pager holding a buy-record page and a complete-record page.
 * Tabs and pages are kept in step by RecoderTabClickListener and RecoderPageChangeListener, which
 * match tab index to page index. A receiver for "Shop.UpdateComplete", which ShopUpdateCallback
 * sends after each mall load, passes any failure reason to the pages. requestUpdate sends
 * "Shop.Update"; among the shown classes only a live BaseShopActivity answers it, by loading its
 * list again. The receiver is registered in onCreate and must be unregistered in onDestroy.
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
import com.ixrozo.extralib.adapter.FragmentAdapter;
import com.ixrozo.extralib.fragment.BaseFragment;
import com.ixrozo.extralib.fragment.ShopBuyRecoderFragment;
import com.ixrozo.extralib.fragment.ShopCompleteRecoderFragment;

import java.util.ArrayList;
import java.util.List;

public class BaseShopBuyRecoderActivity extends BaseActivity {

    ViewPager viewPager;
    /**
     * Tab views in page order: the buy-record tab is index 0 and the complete-record tab is index
     * 1.
     */
    List<View> tabViews = new ArrayList<View>();
    /**
     * Pages in the same order as tabViews. RecoderUpdateReceiver also loops over this list.
     */
    List<BaseFragment> fragments = new ArrayList<BaseFragment>();

    private OnClickListener tabClickListener = new RecoderTabClickListener(this);
    private OnPageChangeListener pageChangeListener = new RecoderPageChangeListener(this);
    private BroadcastReceiver updateReceiver = new RecoderUpdateReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityShopBuyRecoder);
        tabViews.add(findViewById(ViewIds.buyRecordTab));
        tabViews.add(findViewById(ViewIds.completeRecordTab));
        viewPager = (ViewPager) findViewById(ViewIds.viewPager);
        setTitle(StringIds.buyRecordTitle);
        fragments.add(new ShopBuyRecoderFragment());
        fragments.add(new ShopCompleteRecoderFragment());
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        registerReceiver(updateReceiver, new IntentFilter("Shop.UpdateComplete"));
        bindListeners();

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    /**
     * Has an effect only while a BaseShopActivity is registered for "Shop.Update". Its reload then
     * leads to a "Shop.UpdateComplete" broadcast back to this screen.
     */
    public final void requestUpdate() {
        sendBroadcast(new Intent("Shop.Update"));
    }

    private void bindListeners() {
        for (View tabTitle : tabViews) {
            tabTitle.setOnClickListener(tabClickListener);
        }
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Marks only the tab at index as selected. For example, index 1 selects the complete-record
     * tab and clears the buy-record tab.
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
     * Empty. RecoderPageChangeListener calls it on every scroll event.
     */
    protected static void onPageScrollHook() {

    }
}
