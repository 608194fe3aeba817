package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener
{
    final InputInfoActivity activity;

    ConfirmDialogClickListener(InputInfoActivity inputinfoactivity)
    {
        activity = inputinfoactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        InputInfoActivity.gotoLogin(activity);
    }
}
