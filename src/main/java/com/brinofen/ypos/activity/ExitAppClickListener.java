/*
 * Dialog button that dismisses the dialog, calls SysUtils.exit and then finishes InitActivity, in
 * that order.
 */
package com.brinofen.ypos.activity;

import android.content.DialogInterface;

import com.brinofen.ypos.sys.SysUtils;

final class ExitAppClickListener
    implements DialogInterface.OnClickListener
{

    final InitActivity activity;

    ExitAppClickListener(InitActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        SysUtils.exit();
        activity.finish();
    }
}
