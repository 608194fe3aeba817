/*
 * Result listener for MainActivity's order-count request. When the reply has request key 900136
 * and is OK, the reply itself, cast to MsgCountResp, gives the count. The count is stored on
 * YPosApplication, then what 0 is posted to uiHandler to redraw. Failed replies and other keys
 * change nothing.
 */
package com.brinofen.ypos.activity;

import com.brinofen.ypos.resp.MsgCountResp;
import com.brinofen.ypos.sys.ResultListener;
import com.brinofen.ypos.sys.ServerResult;
import com.brinofen.ypos.sys.YPosApplication;

final class PicketCountListener implements ResultListener {
    final MainActivity activity;

    PicketCountListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onDone(ServerResult r) {
        if (r.getRequestKey() == "900136") {
            if (r.isOk()) {
                MsgCountResp countResp = (MsgCountResp) r;
                // 保存当前订单数并刷新界面
                ((YPosApplication) activity.getApplicationContext())
                        .setCurrentPicketOrders(countResp.getCount());
                activity.uiHandler.sendEmptyMessage(0);
            }
        }
        return false;
    }
}
