package com.brinofen.ypos.activity;

import android.content.DialogInterface;

/**
 * Holds the value given when the dialog is built and passes it to downloadNewVersion after
 * dismissing.
 */
final class MoreInfoUpdateListener implements DialogInterface.OnClickListener {

    private final String value;

    final MoreInfoActivity activity;

    MoreInfoUpdateListener(MoreInfoActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MoreInfoActivity.downloadNewVersion(activity, value);

    }
}
