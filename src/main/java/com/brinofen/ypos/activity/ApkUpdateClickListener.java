/*
 * Dialog button handler: it closes the dialog, then passes the stored activity and download url to
 * InitActivity.startApkDownload.
 */
package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class ApkUpdateClickListener
    implements DialogInterface.OnClickListener
{

    final InitActivity activity;
    private final String url;

    /**
     * Both arguments are kept as given, and url is passed on unchanged when the button is pressed.
     */
    ApkUpdateClickListener(InitActivity activity, String url)
    {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        InitActivity.startApkDownload(activity, url);
    }
}
