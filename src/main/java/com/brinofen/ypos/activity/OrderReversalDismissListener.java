/*
 * Dialog button handler that only dismisses the dialog and leaves the reversal screen open, so the
 * user can keep working on it.
 */
package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class OrderReversalDismissListener implements DialogInterface.OnClickListener {
    final OrderReversalActivity activity;

    OrderReversalDismissListener(OrderReversalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
