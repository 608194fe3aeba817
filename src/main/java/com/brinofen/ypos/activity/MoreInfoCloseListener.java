/*
 * Dialog button handler for MoreInfoActivity dialogs that just dismisses the clicked dialog and
 * changes no other state.
 */
package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class MoreInfoCloseListener implements DialogInterface.OnClickListener {
    final MoreInfoActivity activity;

    MoreInfoCloseListener(MoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
