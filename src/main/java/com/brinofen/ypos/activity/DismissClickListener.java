/*
 * Dialog button for InitActivity that only dismisses the dialog; the click never uses the stored
 * activity.
 */
package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
    final InitActivity activity;

    DismissClickListener(InitActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
