package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class ApkUpdateClickListener
    implements DialogInterface.OnClickListener
{

    final InitActivity activity;
    private final String url;

    ApkUpdateClickListener(InitActivity initactivity, String s)
    {
        activity = initactivity;
        url = s;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        InitActivity.startInitThread(activity, url);
    }
}
