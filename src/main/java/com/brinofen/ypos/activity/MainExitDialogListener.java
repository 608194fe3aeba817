/*
 * Exit button handler for MainActivity: it dismisses the dialog, runs SysUtils.exit, then finishes
 * the screen. Dismissing first keeps the dialog from staying attached to a finishing activity.
 */
package com.brinofen.ypos.activity;

import android.content.DialogInterface;

import com.brinofen.ypos.sys.SysUtils;

final class MainExitDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SysUtils.exit();
        activity.finish();
    }

}
