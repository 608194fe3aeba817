/*
 * When the field it is attached to loses focus, formatAmt is called to reformat the amount.
 * Gaining focus does nothing.
 */
package com.brinofen.ypos.activity;

import android.view.View;

final class OrderReversalFocusListener implements View.OnFocusChangeListener {
    final OrderReversalActivity activity;

    OrderReversalFocusListener(OrderReversalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus){
            activity.formatAmt();
        }
    }
}
