package com.brinofen.ypos.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brinofen.ypos.R;
import com.brinofen.ypos.activity.OrderListActivity;
import com.brinofen.ypos.resp.OrderItemResp;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One row per date group of the order list. Each row gets the whole list and its position;
 * OrderListView groups the orders by creation date and shows group 'position', newest first.
 */
public final class OrderListAdapter extends BaseAdapter {

    private final OrderListActivity activity;
    private List<OrderItemResp> orderList;
    private String payType;

    public OrderListAdapter(OrderListActivity activity) {
        this.activity = activity;
    }

    public final void setOrderList(List<OrderItemResp> orderList, String payType) {
        this.orderList = orderList;
        this.payType = payType;
    }

    public final List<OrderItemResp> getOrderList() {
        return orderList;
    }

    /**
     * The number of distinct creation dates, which is the number of groups OrderListView makes.
     */
    @Override
    public final int getCount() {
        if (orderList == null)
            return 0;
        Set<String> dates = new HashSet<String>();
        for (OrderItemResp item : orderList) {
            dates.add(item.getCreDt());
        }
        return dates.size();
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(activity).inflate(R.layout.order_list_group, parent, false);
        }
        new OrderListView(activity, row).setHolderView(orderList, position, payType);
        return row;
    }
}
