/*
 * Turns messages posted to the start screen into navigation: what 1000 opens the login screen and
 * what 1001 opens the guide pages.
 */
package com.brinofen.ypos.activity;

import android.os.Handler;
import android.os.Message;

final class InitMessageHandler  extends Handler {
    final InitActivity activity;

    InitMessageHandler(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Other what values are ignored, and every message is passed on to the base Handler
        // afterwards.
        switch (msg.what) {
            case 1000:
                InitActivity.goToLogin(activity);
                break;
            case 1001:
                InitActivity.goToGuide(activity);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
