/*
 * Dialog button handler that only dismisses the dialog. The reversal screen and its entered values
 * stay as they are.
 */
package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class OrderReversalNoopListener implements DialogInterface.OnClickListener {
    final OrderReversalActivity activity;

    OrderReversalNoopListener(OrderReversalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
