package com.brinofen.ypos.activity;

import android.content.DialogInterface;

/**
 * OK button for ChagePWDActivity dialogs: closes the dialog first, then calls goToLogin.
 */
final class ChangePwdConfirmListener implements DialogInterface.OnClickListener {

    final ChagePWDActivity activity;

    ChangePwdConfirmListener(ChagePWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ChagePWDActivity.goToLogin(activity);
    }

}
