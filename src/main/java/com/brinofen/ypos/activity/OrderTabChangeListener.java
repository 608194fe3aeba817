package com.brinofen.ypos.activity;

import android.widget.TabHost;

final class OrderTabChangeListener implements TabHost.OnTabChangeListener {

    final MainActivity activity;

    OrderTabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabChanged(String tabId) {
        // The order count is requested every time this tab is chosen. The id must match the one the
        // tab was created with.
        if("查询订单".equals(tabId)){
            // 请求订单
            activity.requestOrderCount();
        }
    }

}
