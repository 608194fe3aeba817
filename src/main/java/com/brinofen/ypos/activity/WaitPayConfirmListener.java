/*
 * Dialog button handler that leads from the waiting-for-payment screen to the login screen through
 * WaitPayActivity.gotoLogin.
 */
package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class WaitPayConfirmListener implements DialogInterface.OnClickListener {
    final WaitPayActivity activity;

    WaitPayConfirmListener(WaitPayActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before gotoLogin runs.
        dialog.dismiss();
        WaitPayActivity.gotoLogin(activity);
    }
}
