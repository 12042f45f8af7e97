/*
 * Shows the buy records from ShopApi in a pull-to-refresh list, with a text view that appears when
 * no order remains. createView inflates the layout, fills the list once and installs
 * BuyRecoderRefreshListener. A pull sets refreshing and asks the activity to update, and
 * onUpdateFailed closes that cycle. That one callback serves both outcomes: a non-empty error
 * becomes a toast, while an empty one reloads the list from ShopApi.
 */
package com.ixrozo.extralib.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixrozo.extralib.LayoutIds;
import com.ixrozo.extralib.StringIds;
import com.ixrozo.extralib.ViewIds;
import com.ixrozo.extralib.api.ShopApi;
import com.ixrozo.extralib.actvity.BaseActivity;
import com.ixrozo.extralib.actvity.UpdateFailListener;
import com.ixrozo.extralib.adapter.OrderAdapter;
import com.ixrozo.extralib.b.Order;
import com.ixrozo.extralib.view.pull.OnRefreshListener;
import com.ixrozo.extralib.view.pull.PullToRefreshListView;

import java.util.List;

public class ShopBuyRecoderFragment extends BaseFragment implements UpdateFailListener {
    private PullToRefreshListView pullListView;
    private TextView emptyView;
    boolean refreshing;

    /**
     * Builds a new adapter on each call; a null list leaves the current list and empty text as
     * they were.
     */
    private void refreshRecordList() {
        List<Order> orders = ShopApi.getBuyRecords();

        // 删除商品为空的订单
        for (int i = orders == null ? -1 : orders.size() - 1; i >= 0; --i) {
            // Runs from the last index down, so removing an entry never shifts one not yet
            // checked; with three orders i takes 2, 1, 0, and a null list starts at -1 and skips
            // the loop.
            if (orders.get(i).getGoods() == null) {
                orders.remove(i);
            }
        }

        // Null before the shop list was first loaded.
        if (orders != null) {
            pullListView.setAdapter(new OrderAdapter(getActivity(), orders));

            if (orders.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(StringIds.noBuyRecords);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected final View createView(LayoutInflater inflater) {
        View root = inflater.inflate(LayoutIds.shopBuyRecoderFragment, null);

        pullListView = (PullToRefreshListView) root.findViewById(ViewIds.listView);
        emptyView = (TextView) root.findViewById(ViewIds.emptyText);

        refreshRecordList();
        pullListView.setOnRefreshListener(refreshListener);
        return root;
    }

    private OnRefreshListener refreshListener = new BuyRecoderRefreshListener(this);

    @Override
    public final void onUpdateFailed(String error) {
        // Calls that arrive while no pull is pending are ignored, and the flag is cleared before
        // anything else so a repeated call does nothing.
        if (refreshing) {
            refreshing = false;
            pullListView.onRefreshComplete();

            if (!TextUtils.isEmpty(error)) {
                try {
                    ((BaseActivity) getActivity()).showToast(error);
                } catch (Exception ignored) {
                }
            } else {
                refreshRecordList();
            }
        }
    }

    public ShopBuyRecoderFragment() {
        refreshing = false;
    }
}
