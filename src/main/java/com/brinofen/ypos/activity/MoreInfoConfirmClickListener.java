package com.brinofen.ypos.activity;

import android.content.DialogInterface;

/**
 * Dismisses the dialog first, then runs gotoLogin on the owning more-info screen.
 */
final class MoreInfoConfirmClickListener implements DialogInterface.OnClickListener {

    final MoreInfoActivity activity;

    MoreInfoConfirmClickListener(MoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MoreInfoActivity.gotoLogin(activity);

    }
}
