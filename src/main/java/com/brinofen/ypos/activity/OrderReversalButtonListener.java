/*
 * Confirm and cancel buttons of the reversal screen. Confirm hands over to confirmReversal, cancel
 * finishes the activity without sending anything, and any other id is ignored.
 */
package com.brinofen.ypos.activity;

import android.view.View;

import com.brinofen.ypos.R;

final class OrderReversalButtonListener implements View.OnClickListener {
    final OrderReversalActivity activity;

    OrderReversalButtonListener(OrderReversalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonConfirmReversal:
                activity.confirmReversal();
                break;
            case R.id.buttonCancelReversal:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
