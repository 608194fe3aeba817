/*
 * Opens one order's details on click: each row that OrderListView builds gets its own instance
 * bound to that row's order, and a click passes the order's getMercOrdNo() to the activity's
 * sendQueryOrderDetailRequest.
 */
package com.brinofen.ypos.view;

import android.view.View;

import com.brinofen.ypos.resp.OrderItemResp;

final class OrderItemClickListener implements View.OnClickListener {
    final OrderListView owner;
    private final OrderItemResp order;

    OrderItemClickListener(OrderListView view, OrderItemResp order) {
        this.owner = view;
        this.order = order;
    }

    @Override
    public final void onClick(View view) {
        this.owner.activity.sendQueryOrderDetailRequest(this.order.getMercOrdNo());
    }
}
