package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class OrderReversalRetryListener implements DialogInterface.OnClickListener {
    final OrderReversalActivity activity;

    OrderReversalRetryListener(OrderReversalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before the screen goes to the login page.
        dialog.dismiss();
        activity.gotoLogin();
    }
}
