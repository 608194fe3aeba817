package com.brinofen.ypos.activity;

import android.content.DialogInterface;

/**
 * Confirm button handler; carries the text given when the dialog was built into
 * downloadNewVersion().
 */
final class MoreInfoDialogConfirmListener implements DialogInterface.OnClickListener {
    final MoreInfoActivity activity;
    private final String text;

    MoreInfoDialogConfirmListener(MoreInfoActivity activity, String text) {
        this.activity=activity;
        this.text=text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before the new version is downloaded.
        dialog.dismiss();
        MoreInfoActivity.downloadNewVersion(activity, text);
    }
}
