package com.ixrozo.extralib.view.pull;

/**
 * Told when the user pulled a list down to refresh it.
 */
public interface OnRefreshListener {
    /**
     * Called when a long enough pull is released. The list stays refreshing until
     * onRefreshComplete.
     */
    void onRefresh(PullToRefreshBase refreshView);
}
