/*
 * Positive button of the payment confirmation dialog. It submits the amount and remark captured
 * when the dialog was built, together with the number held in the activity's pendingInput.
 */
package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class ConfirmOkClickListener implements DialogInterface.OnClickListener
{
    final InputInfoClickListener owner;
    private final String amount;
    private final String remark;

    ConfirmOkClickListener(InputInfoClickListener owner, String amount, String remark)
    {
        this.owner = owner;
        this.amount = amount;
        this.remark = remark;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // pendingInput is read at click time rather than captured, so the number sent is whatever
        // the activity holds now.
        owner.activity.submitPayment(amount, owner.activity.pendingInput, remark);
        dialog.dismiss();
    }
}
