/*
 * Both buttons on the reversal result screen return to the main page. The record query button
 * passes SysUtils.gotoMainActionQuery, the new order button passes gotoMainActionOrder, and other
 * ids are ignored.
 */
package com.brinofen.ypos.activity;

import android.view.View;

import com.brinofen.ypos.R;
import com.brinofen.ypos.sys.SysUtils;

final class OrderReversalResultClickListener implements View.OnClickListener {
    final OrderReversalResultActivity activity;

    OrderReversalResultClickListener(OrderReversalResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonQueryRecord:
                activity.openMainPage(SysUtils.gotoMainActionQuery);
                break;
            case R.id.buttonCreateOrder:
                activity.openMainPage(SysUtils.gotoMainActionOrder);
                break;
            default:
                break;
        }
    }
}
