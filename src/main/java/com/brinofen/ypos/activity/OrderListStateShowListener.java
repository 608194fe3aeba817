/*
 * Runs when the state panel's show animation starts. If the search panel is open, it closes that
 * panel so both are not open together.
 */
package com.brinofen.ypos.activity;

import android.view.View;
import android.view.animation.Animation;

final class OrderListStateShowListener implements Animation.AnimationListener {
    final OrderListActivity activity;

    OrderListStateShowListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Only when searchScroll is not GONE is searchPanelHideAnim started on searchPanel.
        // Otherwise the search panel is left as it is.
        if(activity.searchScroll.getVisibility()!=View.GONE){
            activity.searchScroll.setVisibility(View.VISIBLE);
            activity.searchPanel.startAnimation(activity.searchPanelHideAnim);
        }
    }

}
