/*
 * Runs when the search panel's show animation starts. If the state panel is open, it closes that
 * panel so the two panels are not left open together.
 */
package com.brinofen.ypos.activity;

import android.view.View;
import android.view.animation.Animation;

final class OrderListSearchShowListener implements Animation.AnimationListener {
    final OrderListActivity activity;

    OrderListSearchShowListener(OrderListActivity activity) {
        this.activity=activity;
    }

	@Override
	public void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
    	// Only when stateScroll is not GONE is the hide animation started on statePanel. Otherwise
    	// the state panel is left as it is.
    	if(activity.stateScroll.getVisibility()!=View.GONE){
    		activity.stateScroll.setVisibility(View.VISIBLE);
    		activity.statePanel.startAnimation(activity.statePanelHideAnim);
    	}
	}
    
}
