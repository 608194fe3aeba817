package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class ConfirmOkClickListener implements DialogInterface.OnClickListener
{
    final InputInfoClickListener owner;
    private final String amount;
    private final String remark;

    ConfirmOkClickListener(InputInfoClickListener inputinfoclicklistener, String s, String s1)
    {
        owner = inputinfoclicklistener;
        amount = s;
        remark = s1;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        owner.activity.submitPayment(amount, owner.activity.pendingInput, remark);
        dialoginterface.dismiss();
    }
}
