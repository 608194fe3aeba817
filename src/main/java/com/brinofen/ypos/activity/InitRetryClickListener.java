package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class InitRetryClickListener implements DialogInterface.OnClickListener
{
    final InitActivity activity;

    InitRetryClickListener(InitActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        activity.checkGuideAndNavigate();
    }
}
