package com.brinofen.ypos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks its refresh listener for the next page once when the user's scroll comes to
 * rest with the end of the last row in view, and again only after onRefreshComplete.
 */
public final class PageListView extends ListView implements AbsListView.OnScrollListener {

    private OrderListRefreshListener refreshListener;
    // True from a page request until onRefreshComplete.
    private boolean refreshing = false;

    public PageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public final void setOnRefreshListener(OrderListRefreshListener listener) {
        this.refreshListener = listener;
    }

    public final void onRefreshComplete() {
        this.refreshing = false;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle is reported only after a touch scroll or a fling, not when the list is laid out.
        if (scrollState == SCROLL_STATE_IDLE && refreshListener != null && !refreshing
                && getCount() > 0 && getLastVisiblePosition() == getCount() - 1
                && getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom()) {
            refreshing = true;
            refreshListener.onRefresh();
        }
    }
}
