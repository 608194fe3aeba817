/*
 * Sends a ping request when the logo on the start screen is clicked and shows a progress dialog
 * while the request runs.
 */
package com.brinofen.ypos.activity;

import android.view.View;

import com.brinofen.ypos.R;
import com.brinofen.ypos.request.PingReq;
import com.brinofen.ypos.sys.RequestExecutor;

final class InitLogoClickListener implements View.OnClickListener {
    final InitActivity activity;

    InitLogoClickListener(InitActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewLogo:
                // The dialog is shown before the request is queued. The activity is passed as the
                // request's callback target, and the executor is given the application context
                // rather than the activity.
                activity.showProgressDialog(activity.getResources().getString(R.string.pay_procressing));
                PingReq req = new PingReq();
                RequestExecutor.getInstance().addProcess(activity.getApplicationContext(), req, activity);
                break;
            default:
                break;
        }
    }
}
