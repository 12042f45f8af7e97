package com.ixrozo.extralib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A wheel of equal rows: the item on the centre row is the selected one. When the list comes to
 * rest it snaps the nearest row to the centre and reports it.
 */
public class FullSelectListView extends ListView implements AbsListView.OnScrollListener {
    private SelectCallback callback;
    private int centerRow;

    public FullSelectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    /** Puts the item at selection on row centerRow (counted from the top) and selects it. */
    public void setupSelection(int selection, int centerRow, SelectCallback callback) {
        this.centerRow = centerRow;
        this.callback = callback;
        select(selection);
    }

    private void select(int position) {
        // Child indexes count from the first visible row, so an item off screen gives null.
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null) {
            // not laid out yet: the row as the adapter makes it
            row = getAdapter().getView(position, null, this);
        }
        // Puts position minus centerRow at the top. For example, with centerRow 2 and position 5,
        // item 3 is at the top and item 5 is on the third row.
        setSelectionFromTop(position - centerRow, 0);
        callback.onItemSelected(position, row);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Nothing to snap before setupSelection or while the list is empty.
        if (callback == null || getChildCount() == 0) {
            return;
        } else if (scrollState != SCROLL_STATE_IDLE) {
            callback.onScrollStart();
            return;
        }
        View first = getChildAt(0);
        // If less than half of the first row shows, the next row counts as the top. For example,
        // with height 40 and bottom 15, the top is first plus 1.
        int top = getFirstVisiblePosition() + (first.getBottom() < first.getHeight() / 2 ? 1 : 0);
        // The cap keeps the item at least centerRow rows from the end, so the rows below it fill
        // the wheel.
        select(Math.min(top + centerRow, getCount() - 1 - centerRow));
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
