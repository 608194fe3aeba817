/*
 * Dialog button handler that only dismisses the dialog, leaving the balance query screen as it is.
 */
package com.brinofen.ypos.activity;

import android.content.DialogInterface;

final class QueryBalanceDismissListener implements DialogInterface.OnClickListener {
    final QueryBalanceActivity activity;

    QueryBalanceDismissListener(QueryBalanceActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
