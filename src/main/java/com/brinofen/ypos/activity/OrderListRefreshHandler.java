/*
 * Connects the order list's refresh callback to the activity, reloading orders through queryOrders
 * each time a refresh is triggered.
 */
package com.brinofen.ypos.activity;

final class OrderListRefreshHandler implements com.brinofen.ypos.view.OrderListRefreshListener {
    final OrderListActivity activity;

    OrderListRefreshHandler(OrderListActivity activity) {
        this.activity=activity;
    }

	@Override
	public void onRefresh() {
		activity.queryOrders();
	}
    
}
