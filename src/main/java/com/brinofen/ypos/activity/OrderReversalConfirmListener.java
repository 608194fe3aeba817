package com.brinofen.ypos.activity;

import android.content.DialogInterface;

/**
 * Holds the three values taken when the dialog was built and passes them to submitRefund() in
 * the same order.
 */
final class OrderReversalConfirmListener implements DialogInterface.OnClickListener {
    final OrderReversalActivity activity;
    private final String value1;
    private final String value2;
    private final String value3;

    OrderReversalConfirmListener(OrderReversalActivity activity, String value1, String value2,
            String value3) {
        this.activity=activity;
        this.value1=value1;
        this.value2=value2;
        this.value3=value3;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.submitRefund(value1, value2, value3);
    }
}
