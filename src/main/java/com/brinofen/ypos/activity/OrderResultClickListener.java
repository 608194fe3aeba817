/*
 * Handles the three buttons on the order result screen. One continues payment for the current
 * orderId; the other two return to the main page with either the query action or the new-order
 * action from SysUtils.
 */
package com.brinofen.ypos.activity;

import android.view.View;

import com.brinofen.ypos.R;
import com.brinofen.ypos.sys.SysUtils;

final class OrderResultClickListener implements View.OnClickListener {
    final OrderResultActivity activity;

    OrderResultClickListener(OrderResultActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onClick(View v) {
        // Ids other than these three buttons are ignored.
        switch (v.getId()) {
            case R.id.buttonContinuPay:
                activity.openWaitPay(activity.orderId);
                break;
            case R.id.buttonQueryRecords:
                activity.openMainPage(SysUtils.gotoMainActionQuery);
                break;
            case R.id.buttonNewOrder:
                activity.openMainPage(SysUtils.gotoMainActionOrder);
                break;
            default:
                break;
        }
    }
}
