/*
 * Lists shop products in a pull-to-refresh list and opens a detail screen for a tapped one. The
 * host activity pushes products in through setItems, which keeps them by visibility and by whether
 * their completed state matches completeMode; updateView then rebuilds the adapter. A pull sets
 * refreshing and calls the activity's loadShops. onDataLoaded calls onRefreshComplete and toasts
 * any error, leaving the list itself to the next setItems.
 */
package com.ixrozo.extralib.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixrozo.extralib.LayoutIds;
import com.ixrozo.extralib.StringIds;
import com.ixrozo.extralib.ViewIds;
import com.ixrozo.extralib.actvity.BaseActivity;
import com.ixrozo.extralib.actvity.BaseShopActivity;
import com.ixrozo.extralib.adapter.GoodsAdapter;
import com.ixrozo.extralib.b.ProductInfo;
import com.ixrozo.extralib.view.pull.OnRefreshListener;
import com.ixrozo.extralib.view.pull.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private PullToRefreshListView listView;
    private TextView emptyView;
    private List items;
    private GoodsAdapter adapter;
    boolean refreshing;
    private boolean completeMode;

    /**
     * Returns early until both the view and the data exist; since createView also calls it,
     * setItems may come before or after the view is built.
     */
    private void updateView() {
        if (listView != null && items != null) {
            adapter = new GoodsAdapter(getActivity(), items);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);

            if (items.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(completeMode ? StringIds.noCompletedShops : StringIds.noShops);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected final View createView(LayoutInflater inflater) {
        View root = inflater.inflate(LayoutIds.shopFragment, null);

        listView = (PullToRefreshListView) root.findViewById(ViewIds.listView);
        emptyView = (TextView) root.findViewById(ViewIds.emptyText);

        updateView();
        listView.setOnRefreshListener(refreshListener);
        return root;
    }

    private OnRefreshListener refreshListener = new ShopRefreshListener(this);

    @SuppressWarnings("rawtypes")
    public final void setItems(List items) {
        // A fresh list on every call, so the caller's list is not changed and products from an
        // earlier call do not linger.
        this.items = new ArrayList();

        for (Object obj : items) {
            ProductInfo product = (ProductInfo) obj;

            if (product.isVisible()) {
                // Together these two tests keep completed products only in complete mode and
                // uncompleted ones only otherwise: with completeMode false, a visible completed
                // product fails the second test and is dropped.
                if (!completeMode || product.isCompleted()) {
                    if (completeMode || !product.isCompleted()) {
                        this.items.add(obj);
                    }
                }
            }
        }

        updateView();
    }

    public final void onDataLoaded(String error) {
        if (refreshing) {
            refreshing = false;
            listView.onRefreshComplete();

            if (!TextUtils.isEmpty(error)) {
                try {
                    ((BaseActivity) getActivity()).showToast(error);
                } catch (Exception ignored) {
                }
            }
        }
    }

    public ShopFragment() {
        this(false);
    }

    public ShopFragment(boolean completeMode) {
        refreshing = false;
        this.completeMode = completeMode;
    }

    @Override
    public void onItemClick(AdapterView parent, View view,
                            int position, long id) {
        Intent intent = new Intent(getActivity(), ((BaseShopActivity) getActivity()).getDetailClass());

        // The row id from the list is the index into the filtered items, and each item must be
        // Serializable to travel in the intent.
        intent.putExtra("shop", (Serializable) this.items.get((int) id));
        getActivity().startActivity(intent);
    }
}
