/*
 * Finishes hiding the state panel. When the hide animation ends, the state scroll container is set
 * to GONE, so it disappears only after the animation has played.
 */
package com.brinofen.ypos.activity;

import android.view.View;
import android.view.animation.Animation;

final class OrderListStateHideListener implements Animation.AnimationListener {
    final OrderListActivity activity;

    OrderListStateHideListener(OrderListActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.stateScroll.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

}
