package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class MoreInfoLogoutSuccessListener implements DialogInterface.OnClickListener {
    final MoreInfoActivity activity;

    MoreInfoLogoutSuccessListener(MoreInfoActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Goes back to the login screen; the dialog is not dismissed here.
        MoreInfoActivity.gotoLoginAfterLogout(activity);
    }
}
