/*
 * Handles clicks on the order detail screen: continuing payment, opening the reversal screen, and
 * showing or hiding the payment breakdown rows.
 */
package com.brinofen.ypos.activity;

import android.view.View;

import com.brinofen.ypos.R;

final class OrderDetailClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderDetailClickListener(OrderDetailActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonGoOnPay:
                OrderDetailActivity.goOnPay(activity);
                break;
            case R.id.relativeLayoutPayAmt:
                // The cash row's visibility decides the new state for all three rows, so the cash,
                // coupon and voucher rows are shown or hidden together. Ids that match no case do
                // nothing.
                if (activity.cashPayLayout.getVisibility() == View.GONE) {
                    activity.cashPayLayout.setVisibility(View.VISIBLE);
                    activity.couponPayLayout.setVisibility(View.VISIBLE);
                    activity.voucherPayLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.cashPayLayout.setVisibility(View.GONE);
                    activity.couponPayLayout.setVisibility(View.GONE);
                    activity.voucherPayLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.textViewOperateTxt:
                OrderDetailActivity.gotoOrderReversal(activity);
                break;
        }
    }
}
