/*
 * Runs the UI side of BaseActivity's requests on the handler's looper. A caller posts a message
 * whose what selects the action, whose obj carries text or an Object[] of parameters, and whose
 * arg1 carries a call code. The progress branches store their dialog in the activity's single
 * progressDialog field, so a later show replaces that reference. The hide, error, message and
 * finish branches dismiss whatever dialog the field holds. Function calls and progress
 * cancellation both end in the activity's call method.
 */
package com.brinofen.ypos.sys;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ActivityHandler extends Handler {
    /**
     * The owning activity; its progressDialog and runInGroup fields are read and written directly
     * from here.
     */
    final BaseActivity activity;

    ActivityHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The codes come from BaseActivity's runtime counter and are not compile-time constants,
        // so they cannot be switch case labels and are compared in an if/else chain instead.
        if (msg.what == BaseActivity.MSG_SHOW_PROGRESS) {
            Activity activityContext = null;
            // Inside an activity group the dialog is attached to the parent activity's window;
            // otherwise it is attached to the activity itself.
            if (!this.activity.runInGroup) {
                activityContext = this.activity;
            } else {
                activityContext = this.activity.getParent();
            }
            if (msg.obj != null) {
                this.activity.progressDialog =
                        ProgressDialog.show(activityContext, null, (String) msg.obj);
            } else {
                this.activity.progressDialog = ProgressDialog.show(activityContext, null, "请稍后...");
            }
        } else if (msg.what == BaseActivity.MSG_SHOW_PROGRESS_CANCELABLE) {
            Activity activityContext = null;
            if (!this.activity.runInGroup) {
                activityContext = this.activity;
            } else {
                activityContext = this.activity.getParent();
            }
            if (msg.obj != null) {
                // cancelable is true here, so the dialog can be cancelled, and the listener then
                // calls call with msg.arg1 and null parameters.
                this.activity.progressDialog =
                        ProgressDialog.show(activityContext, null, (String) msg.obj, true, true,
                                new ProgressCancelListener(this, msg.arg1));
            } else {
                this.activity.progressDialog =
                        ProgressDialog.show(activityContext, null, "请稍后...", true, true,
                                new ProgressCancelListener(this, msg.arg1));
            }

        } else if (msg.what == BaseActivity.MSG_HIDE_PROGRESS
                || msg.what == BaseActivity.MSG_HIDE_PROGRESS_2) {
            // Both hide codes land here; a null or already hidden dialog is left alone.
            if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
            }
        } else if (msg.what == BaseActivity.MSG_SHOW_ERROR) {
            if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
            }
            // obj must be a String or null; any other type throws ClassCastException.
            String message = (String) msg.obj;
            AlertDialog ad = new AlertDialog.Builder(this.activity)
            .setTitle("错误")
            .setMessage(message)
            .setNegativeButton("确认",
                    null).create();
            ad.show();
        } else if (msg.what == BaseActivity.MSG_SHOW_TOAST) {
            String message = (String) msg.obj;
            Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
        } else if (msg.what == BaseActivity.MSG_SHOW_MESSAGE) {
            if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
            }
            String message = (String) msg.obj;
            AlertDialog ad = new AlertDialog.Builder(this.activity)
            .setTitle("温馨提示")
            .setMessage(message)
            .setNegativeButton("确认",
                    null).create();
            ad.show();
        } else if (msg.what == BaseActivity.MSG_CALL_FUNCTION) {
            if (msg.obj == null) {
                this.activity.call(msg.arg1, null);
            } else {
                // obj must be an Object[]; arg1 is the call code that was passed to
                // runCallFunctionInHandler.
                this.activity.call(msg.arg1, (Object[]) msg.obj);
            }
        } else if (msg.what == BaseActivity.MSG_FINISH) {
        	// The dialog is dismissed before finish so that it does not outlive the activity's
        	// window.
        	if(this.activity.progressDialog != null && this.activity.progressDialog.isShowing()){
        		this.activity.progressDialog.dismiss();
        	}
            this.activity.finish();
        } else {
            // Every code without a branch above ends here, including the reserved codes.
            BaseActivity.clearStaticState();
        }
    }
}
