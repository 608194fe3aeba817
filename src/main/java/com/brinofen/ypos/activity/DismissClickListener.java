package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
    final InitActivity activity;

    DismissClickListener(InitActivity initactivity)
    {
        activity = initactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
