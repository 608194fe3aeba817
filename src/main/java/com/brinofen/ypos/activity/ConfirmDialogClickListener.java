/*
 * Dialog button that dismisses the dialog, then sends the user to login through
 * InputInfoActivity.gotoLogin on the stored activity.
 */
package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener
{
    final InputInfoActivity activity;

    ConfirmDialogClickListener(InputInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        InputInfoActivity.gotoLogin(activity);
    }
}
