package com.brinofen.ypos.activity;

import android.content.DialogInterface;

/**
 * Confirm button handler; carries the download address given when the dialog was built into
 * downloadNewVersion().
 */
final class MoreInfoDialogConfirmListener implements DialogInterface.OnClickListener {
    final MoreInfoActivity activity;
    private final String downloadAddress;

    MoreInfoDialogConfirmListener(MoreInfoActivity activity, String downloadAddress) {
        this.activity=activity;
        this.downloadAddress=downloadAddress;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before the new version is downloaded.
        dialog.dismiss();
        MoreInfoActivity.downloadNewVersion(activity, downloadAddress);
    }
}
