/*
 * Dialog button handler for LoginActivity that unchecks the auto-login checkbox and then dismisses
 * the dialog that was clicked.
 */
package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class CheckSetFalseListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    CheckSetFalseListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.autoLoginCheck.setChecked(false);
        dialog.dismiss();
    }
}
