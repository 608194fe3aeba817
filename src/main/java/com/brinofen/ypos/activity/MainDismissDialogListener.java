/*
 * Dialog button handler for MainActivity dialogs that just dismisses the clicked dialog and
 * changes no other state.
 */
package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class MainDismissDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainDismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
