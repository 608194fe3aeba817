/*
 * Dialog button handler that dismisses the dialog and then finishes the reversal screen, so the
 * user leaves it once the dialog is acknowledged.
 */
package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class OrderReversalCloseListener implements DialogInterface.OnClickListener {
    final OrderReversalActivity activity;

    OrderReversalCloseListener(OrderReversalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
