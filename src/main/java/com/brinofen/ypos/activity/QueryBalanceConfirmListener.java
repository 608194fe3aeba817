/*
 * Dialog button handler that dismisses the dialog before calling QueryBalanceActivity.gotoLogin,
 * so the dialog is closed when the login screen opens.
 */
package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class QueryBalanceConfirmListener implements DialogInterface.OnClickListener {
    final QueryBalanceActivity activity;

    QueryBalanceConfirmListener(QueryBalanceActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        QueryBalanceActivity.gotoLogin(activity);
    }
}
