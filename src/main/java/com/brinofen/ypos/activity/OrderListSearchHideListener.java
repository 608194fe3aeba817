/*
 * Finishes hiding the search panel. When the hide animation ends, the search scroll container is
 * set to GONE, so it stops taking space only after the animation has played.
 */
package com.brinofen.ypos.activity;

import android.view.View;
import android.view.animation.Animation;

final class OrderListSearchHideListener implements Animation.AnimationListener {
    final OrderListActivity activity;

    OrderListSearchHideListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.searchScroll.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

}
