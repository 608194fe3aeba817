/*
 * Handler for MainActivity that calls showPicketOrderCount when a message with what 0 arrives and
 * ignores every other what value.
 */
package com.brinofen.ypos.activity;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            MainActivity.showPicketOrderCount(activity);
        }
    }
}
