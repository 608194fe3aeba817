package com.brinofen.ypos.activity;

import android.view.MotionEvent;
import android.view.View;

import com.brinofen.ypos.sys.SysUtils;

/**
 * Starts the state panel's hide animation on any touch action on the view it is attached to.
 * Returning false lets the touch continue to the view's normal handling.
 */
final class OrderListStateTouchListener implements View.OnTouchListener {
    final OrderListActivity activity;

    OrderListStateTouchListener(OrderListActivity activity) {
        this.activity=activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.statePanel.startAnimation(activity.statePanelHideAnim);
        SysUtils.debug("触摸消失");
        return false;
    }
}
