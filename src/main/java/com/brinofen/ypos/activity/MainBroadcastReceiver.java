/*
 * Turns the two push-message broadcasts into empty messages on MainActivity's uiHandler, so screen
 * updates happen in that handler rather than in onReceive. A message broadcast posts what 0, and
 * the received action, logged as a bind success, posts what 1. Any other action is ignored.
 */
package com.brinofen.ypos.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinofen.ypos.sys.SysUtils;

final class MainBroadcastReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainBroadcastReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (SysUtils.pushMsgActionGetMsg.equals(action)) {
            SysUtils.debug("bpascal mainactivity receive the message");

            activity.uiHandler.sendEmptyMessage(0);
        } else if (SysUtils.pushMsgActionReceived.equals(action)) {
            SysUtils.debug("bpascal mainactivity receive onbind success");

            activity.uiHandler.sendEmptyMessage(1);
        }
    }
}
