/*
 * Dialog button handler that dismisses the dialog and then finishes the more-info screen, so the
 * user leaves that screen once the dialog is acknowledged.
 */
package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class MoreInfoCloseDialogListener implements DialogInterface.OnClickListener {
    final MoreInfoActivity activity;

    MoreInfoCloseDialogListener(MoreInfoActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
