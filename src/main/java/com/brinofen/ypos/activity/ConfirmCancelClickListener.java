package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class ConfirmCancelClickListener implements DialogInterface.OnClickListener
{
    final InputInfoClickListener owner;

    ConfirmCancelClickListener(InputInfoClickListener inputinfoclicklistener)
    {
        owner = inputinfoclicklistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
