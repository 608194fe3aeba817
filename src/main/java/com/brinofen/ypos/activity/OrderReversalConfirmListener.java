package com.brinofen.ypos.activity;

import android.content.DialogInterface;

/**
 * Holds the three values taken when the dialog was built and passes them to submitRefund() in
 * the same order.
 */
final class OrderReversalConfirmListener implements DialogInterface.OnClickListener {
    final OrderReversalActivity activity;
    private final String refundAmt;
    private final String refundMemo;
    private final String payPsw;

    OrderReversalConfirmListener(OrderReversalActivity activity, String refundAmt, String refundMemo,
            String payPsw) {
        this.activity=activity;
        this.refundAmt=refundAmt;
        this.refundMemo=refundMemo;
        this.payPsw=payPsw;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.submitRefund(refundAmt, refundMemo, payPsw);
    }
}
