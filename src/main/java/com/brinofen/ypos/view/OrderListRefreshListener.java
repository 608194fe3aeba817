/*
 * Declares one callback, onRefresh, which takes no arguments and returns nothing.
 */
package com.brinofen.ypos.view;

public interface OrderListRefreshListener {
    void onRefresh();
}
