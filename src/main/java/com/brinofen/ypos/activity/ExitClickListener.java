package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener
{
    final InitActivity activity;

    ExitClickListener(InitActivity initactivity)
    {
        activity = initactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        activity.finish();
    }
}
