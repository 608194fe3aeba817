package com.brinofen.ypos.view;

/**
 * A no-argument callback. Implementers must supply whatever state the refresh needs themselves.
 */
public abstract interface OrderListRefreshListener {
    public abstract void onRefresh();
}
