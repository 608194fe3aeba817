/*
 * Negative button of the payment confirmation dialog built by InputInfoClickListener. It only
 * dismisses the dialog, so no payment is submitted.
 */
package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class ConfirmCancelClickListener implements DialogInterface.OnClickListener
{
    final InputInfoClickListener owner;

    ConfirmCancelClickListener(InputInfoClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
