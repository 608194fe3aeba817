package com.brinofen.ypos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks its refresh listener for the next page once when the last row comes into
 * view, and again only after onRefreshComplete.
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
        if (refreshListener != null && !refreshing && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            refreshing = true;
            refreshListener.onRefresh();
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
