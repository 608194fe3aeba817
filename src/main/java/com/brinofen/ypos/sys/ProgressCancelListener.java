/*
 * Turns the cancellation of a cancelable progress dialog into a call on the owning activity,
 * passing the code stored at creation and no parameters.
 */
package com.brinofen.ypos.sys;

import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final ActivityHandler handler;
    private final int callCode;

    ProgressCancelListener(ActivityHandler handler, int callCode) {
        this.handler = handler;
        this.callCode = callCode;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.handler.activity.call(this.callCode, null);

    }
}
