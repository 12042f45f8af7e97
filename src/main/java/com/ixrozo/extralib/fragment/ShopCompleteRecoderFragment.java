/*
 * Shows completed records from ShopApi as PhoneOrder rows through HighlightListAdapter, with an
 * empty-state text when none remain. createView fills the list once and hooks up
 * CompleteRecoderRefreshListener. A pull sets refreshing and asks the activity to update, and
 * onUpdateFailed ends that pull. The same callback handles success and failure: a non-empty error
 * is toasted, while an empty one reloads the records.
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
import com.ixrozo.extralib.adapter.HighlightListAdapter;
import com.ixrozo.extralib.b.PhoneOrder;
import com.ixrozo.extralib.view.pull.OnRefreshListener;
import com.ixrozo.extralib.view.pull.PullToRefreshListView;

import java.util.List;

public class ShopCompleteRecoderFragment extends BaseFragment implements UpdateFailListener {
    private PullToRefreshListView pullListView;
    private TextView emptyView;
    boolean refreshing;

    /**
     * Each call replaces the adapter; a null result from ShopApi changes nothing on screen.
     */
    private void refreshRecordList() {
        List<PhoneOrder> orders = ShopApi.getCompleteRecords();

        // 删除商品为空的订单
        for (int i = orders == null ? -1 : orders.size() - 1; i >= 0; --i) {
            // Walks backwards so removals do not skip entries; for a list of two, i is 1 then 0,
            // and a null list starts at -1 so the loop body never runs.
            if (orders.get(i).getGoods() == null) {
                orders.remove(i);
            }
        }

        // Null before the shop list was first loaded.
        if (orders != null) {
            pullListView.setAdapter(new HighlightListAdapter(getActivity(), orders));

            if (orders.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(StringIds.noCompleteRecords);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected final View createView(LayoutInflater inflater) {
        View root = inflater.inflate(LayoutIds.shopCompleteRecoderFragment, null);

        pullListView = (PullToRefreshListView) root.findViewById(ViewIds.listView);
        emptyView = (TextView) root.findViewById(ViewIds.emptyText);

        refreshRecordList();
        pullListView.setOnRefreshListener(refreshListener);
        return root;
    }

    private OnRefreshListener refreshListener = new CompleteRecoderRefreshListener(this);

    @Override
    public final void onUpdateFailed(String error) {
        // Only a pull started by this fragment is finished here; other calls are ignored.
        if (refreshing) {
            refreshing = false;
            pullListView.onRefreshComplete();

            if (!TextUtils.isEmpty(error)) {
                // Any exception from the activity cast or the toast is dropped, including the case
                // where getActivity() returns null.
                try {
                    ((BaseActivity) getActivity()).showToast(error);
                } catch (Exception ignored) {
                }
            } else {
                refreshRecordList();
            }
        }
    }

    public ShopCompleteRecoderFragment() {
        refreshing = false;
    }
}
