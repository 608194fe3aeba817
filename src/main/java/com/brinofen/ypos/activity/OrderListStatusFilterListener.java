/*
 * Applies the choice from the order-status dialog. It dismisses the dialog, shows the chosen
 * status name in orderStatesText, and stores the matching status code in activity.orderStatus. It
 * does not reload the list itself.
 */
package com.brinofen.ypos.activity;

import android.content.DialogInterface;

import com.brinofen.ypos.R;
import com.brinofen.ypos.sys.SysUtils;

final class OrderListStatusFilterListener implements DialogInterface.OnClickListener {
    final OrderListActivity activity;

    OrderListStatusFilterListener(OrderListActivity activity) {
        this.activity=activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();//关闭dialog
        // Item 0 shows the all-orders label and sets orderStatus to null. Items 1 to 4 pick the
        // SysUtils codes orderStatusO, orderStatusS, orderStatusF and orderStatusR in that order,
        // so the dialog's item order has to match this mapping. Any other index leaves both the
        // label and the status unchanged.
        if(which==0){
        	activity.orderStatesText
				.setText(activity.getResources().getString(R.string.orderlist_orderstates_all));
			activity.orderStatus=null;
        }else if(which==1){
        	activity.orderStatesText
				.setText(activity.getResources().getString(R.string.orderlist_orderstates_doing));
			activity.orderStatus=SysUtils.orderStatusO;
        }else if(which==2){
        	activity.orderStatesText
				.setText(activity.getResources().getString(R.string.orderlist_orderstates_success));
			activity.orderStatus=SysUtils.orderStatusS;
        }else if(which==3){
        	activity.orderStatesText
				.setText(activity.getResources().getString(R.string.orderlist_orderstates_faild));
			activity.orderStatus=SysUtils.orderStatusF;
        }else if(which==4){
        	activity.orderStatesText
				.setText(activity.getResources().getString(R.string.orderlist_orderstates_repay));
			activity.orderStatus=SysUtils.orderStatusR;
        }
	}
    
}
