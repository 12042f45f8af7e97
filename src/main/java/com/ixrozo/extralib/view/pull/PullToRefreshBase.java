package com.ixrozo.extralib.view.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrozo.extralib.StringIds;

/**
 * A list that refreshes when it is pulled down from its top: a header row tells the state, and
 * the listener is told on release until onRefreshComplete.
 */
public abstract class PullToRefreshBase extends ListView {
    private final TextView headerText;
    private final float pullDistance;
    private OnRefreshListener refreshListener;
    private float downY = -1;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in pixels; for example, 120 px at density 2.
        pullDistance = 60 * getResources().getDisplayMetrics().density;
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setPadding(0, (int) (pullDistance / 4), 0, (int) (pullDistance / 4));
        headerText.setVisibility(GONE);
        // The frame wraps the text, so the row has no height while the text is gone.
        FrameLayout header = new FrameLayout(context);
        header.addView(headerText);
        // The header is not selectable and carries no data.
        addHeaderView(header, null, false);
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        headerText.setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Worked out before the switch, so ACTION_UP still uses the down point before it is reset.
        boolean pulled = downY >= 0 && event.getY() - downY > pullDistance;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A pull starts only when the first row is on screen and no refresh is running.
            // Otherwise -1 ignores the gesture.
            downY = getFirstVisiblePosition() == 0 && !refreshing ? event.getY() : -1;
            break;
        case MotionEvent.ACTION_MOVE:
            if (downY >= 0) {
                headerText.setText(StringIds.pullToRefresh);
                headerText.setVisibility(pulled ? VISIBLE : GONE);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            downY = -1;
            // CANCEL never starts a refresh, even past the distance.
            if (pulled && event.getAction() == MotionEvent.ACTION_UP) {
                refreshing = true;
                headerText.setText(StringIds.refreshing);
                if (refreshListener != null) {
                    refreshListener.onRefresh(this);
                }
            } else if (!refreshing) {
                // While a refresh runs, the header keeps showing its text.
                headerText.setVisibility(GONE);
            }
            break;
        }
        // The list still handles the touch, so it scrolls as usual.
        return super.onTouchEvent(event);
    }
}
