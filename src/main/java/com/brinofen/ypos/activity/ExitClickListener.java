/*
 * Dialog button that dismisses the dialog and finishes InitActivity, without the SysUtils.exit
 * call that ExitAppClickListener makes.
 */
package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener
{
    final InitActivity activity;

    ExitClickListener(InitActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        activity.finish();
    }
}
