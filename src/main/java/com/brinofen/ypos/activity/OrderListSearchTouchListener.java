/*
 * Starts the search panel's hide animation when the view it is attached to is touched. Any touch
 * action, not only a release, restarts it. Returning false lets the touch continue to the view's
 * own handling.
 */
package com.brinofen.ypos.activity;

import android.view.MotionEvent;
import android.view.View;

import com.brinofen.ypos.sys.SysUtils;

final class OrderListSearchTouchListener implements View.OnTouchListener {
    final OrderListActivity activity;

    OrderListSearchTouchListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.searchPanel.startAnimation(activity.searchPanelHideAnim);
        SysUtils.debug("触摸消失");
        return false;
    }

}
