/*
 * Dialog button handler that dismisses the dialog first and then hands control to the activity's
 * guide check and navigation.
 */
package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class InitSkipUpdateClickListener implements DialogInterface.OnClickListener
{
    final InitActivity activity;

    InitSkipUpdateClickListener(InitActivity activity)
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
