/*
 * Dialog button handler for MoreInfoActivity dialogs that only dismisses the clicked dialog,
 * leaving the screen and its state unchanged.
 */
package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class MoreInfoDismissListener implements DialogInterface.OnClickListener {

    final MoreInfoActivity activity;

    MoreInfoDismissListener(MoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
