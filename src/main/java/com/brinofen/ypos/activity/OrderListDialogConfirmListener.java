package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class OrderListDialogConfirmListener implements DialogInterface.OnClickListener {
    final OrderListActivity activity;

    OrderListDialogConfirmListener(OrderListActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before the screen goes to the login page.
        dialog.dismiss();
        OrderListActivity.gotoLogin(activity);
    }
}
