package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class InitRetryClickListener implements DialogInterface.OnClickListener
{
    final InitActivity activity;

    InitRetryClickListener(InitActivity initactivity)
    {
        activity = initactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        activity.checkGuideAndNavigate();
    }
}
