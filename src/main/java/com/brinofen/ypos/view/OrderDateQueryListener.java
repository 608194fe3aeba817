/*
 * Sends an order query for one date when the date button set up by OrderListView is clicked. The
 * date is fixed when the listener is built, but the activity and query type are read from the
 * owning OrderListView at click time. A click shows a progress dialog, fills an OrderDateReq and
 * queues it on the RequestExecutor singleton.
 */
package com.brinofen.ypos.view;

import android.view.View;

import com.brinofen.ypos.R;
import com.brinofen.ypos.request.OrderDateReq;
import com.brinofen.ypos.resp.LoginResp;
import com.brinofen.ypos.sys.AppContainer;
import com.brinofen.ypos.sys.RequestExecutor;
import com.brinofen.ypos.sys.SysUtils;

final class OrderDateQueryListener implements View.OnClickListener {
    final OrderListView owner;
    private final String date;

    OrderDateQueryListener(OrderListView view, String date) {
        this.owner = view;
        this.date = date;
    }

    @Override
    public final void onClick(View view) {
        this.owner.activity.showProgressDialog(this.owner.activity
                .getResources().getString(R.string.pay_procressing));
        System.out.println("queryOrderType=============="
                + this.owner.queryOrderType);
        OrderDateReq req = new OrderDateReq();
        req.setQueryOrderType(this.owner.queryOrderType);
        req.setCheckDate(this.date);
        // The request carries the date, the owner's current query type, an empty mobile number and
        // an admin flag.
        req.setUsrMbNo("");
        // Defaults to SysUtils.flagZeroB and is replaced by the user's own flag only when
        // getCurrentUser returns a user.
        String isAdmin = SysUtils.flagZeroB;
        LoginResp currentUser = AppContainer.ServiceContainer
                .getUserManager()
                .getCurrentUser(this.owner.activity);
        if (currentUser != null) {
            isAdmin = currentUser.getIsAdmin();
        }
        req.setIsAdmin(isAdmin);
        RequestExecutor.getInstance().addProcess(this.owner.activity,
                req, this.owner.activity);
    }
}
