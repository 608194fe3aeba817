/*
 * Starts a balance query through QueryBalanceActivity.submitQuery when the submit button is
 * clicked. Clicks from views with any other id do nothing.
 */
package com.brinofen.ypos.activity;

import android.view.View;

import com.brinofen.ypos.R;

final class QueryBalanceClickListener implements View.OnClickListener {
    final QueryBalanceActivity activity;

    QueryBalanceClickListener(QueryBalanceActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonSubmit:
                QueryBalanceActivity.submitQuery(activity);
                break;
            default:
                break;
        }
    }
}
