package com.ixrozo.extralib.view;

import android.view.View;

/**
 * Events of a FullSelectListView wheel.
 */
public interface SelectCallback {
    /** The wheel starts moving: the selected row is left. */
    void onScrollStart();

    /** The row at position came to rest on the centre row. */
    void onItemSelected(int position, View itemView);
}
