package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class InitDialogConfirmListener implements DialogInterface.OnClickListener{
    final InitActivity activity;
    private final String url;
    
    InitDialogConfirmListener(InitActivity activity,String url) {
        this.activity=activity;
        this.url=url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, then the new version is downloaded from the url captured
        // when the dialog was built.
        dialog.dismiss();
        InitActivity.startApkDownload(activity, url);
    }
}
