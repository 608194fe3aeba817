/*
 * Dialog button handler for LoginActivity dialogs that just dismisses the clicked dialog and
 * changes no other state.
 */
package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class LoginDismissDialogListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginDismissDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
