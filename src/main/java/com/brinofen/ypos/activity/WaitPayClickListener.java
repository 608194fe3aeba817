/*
 * Dispatches clicks on the waiting-for-payment screen: checking the order status by mercOrdNo,
 * paying by SMS, or requesting an SMS code. Any other id is ignored.
 */
package com.brinofen.ypos.activity;

import android.view.View;

import com.brinofen.ypos.R;

final class WaitPayClickListener implements View.OnClickListener {
    final WaitPayActivity activity;

    WaitPayClickListener(WaitPayActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonResultByClient:
                activity.queryOrderStatus(activity.mercOrdNo);
                break;
            case R.id.buttonSubmit:
                WaitPayActivity.payBySms(activity);
                break;
            case R.id.buttonSmsMblNo:
                activity.requestSmsCode();
                break;
            default:
                break;
        }
    }
}
