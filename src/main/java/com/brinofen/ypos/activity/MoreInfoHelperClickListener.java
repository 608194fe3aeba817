package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class MoreInfoHelperClickListener implements DialogInterface.OnClickListener {
    final MoreInfoActivity activity;

    MoreInfoHelperClickListener(MoreInfoActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Goes back to the login screen; the dialog is not dismissed here.
        MoreInfoActivity.gotoLoginAfterLogout(activity);
    }
}
