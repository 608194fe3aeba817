package com.brinofen.ypos.activity;

import android.content.DialogInterface;

/**
 * Holds the download address given when the dialog is built and passes it to downloadNewVersion
 * after dismissing.
 */
final class MoreInfoUpdateListener implements DialogInterface.OnClickListener {

    private final String downloadAddress;

    final MoreInfoActivity activity;

    MoreInfoUpdateListener(MoreInfoActivity activity, String downloadAddress) {
        this.activity = activity;
        this.downloadAddress = downloadAddress;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MoreInfoActivity.downloadNewVersion(activity, downloadAddress);

    }
}
