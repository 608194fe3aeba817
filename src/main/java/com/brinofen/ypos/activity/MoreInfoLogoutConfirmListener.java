package com.brinofen.ypos.activity;

import android.content.DialogInterface;

/**
 * Dismisses the dialog first, then runs logout on the owning more-info screen.
 */
final class MoreInfoLogoutConfirmListener implements DialogInterface.OnClickListener {

    final MoreInfoActivity activity;

    MoreInfoLogoutConfirmListener(MoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MoreInfoActivity.logout(activity);

    }

}
