package com.brinofen.ypos.activity;

import android.content.DialogInterface;

import com.brinofen.ypos.sys.SysUtils;

final class ExitAppClickListener
    implements DialogInterface.OnClickListener
{

    final InitActivity activity;

    ExitAppClickListener(InitActivity initactivity)
    {
        activity = initactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        SysUtils.exit();
        activity.finish();
    }
}
