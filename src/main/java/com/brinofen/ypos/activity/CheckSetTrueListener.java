/*
 * Dialog button handler for LoginActivity that checks the auto-login checkbox and then dismisses
 * the dialog that was clicked.
 */
package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class CheckSetTrueListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    CheckSetTrueListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.autoLoginCheck.setChecked(true);
        dialog.dismiss();
    }
}
