/*
 * Key listener on the login mobile-number field. On a delete key, if a current user is stored and
 * the field's text no longer equals that user's number, it clears the password and unchecks
 * auto-login. Saved credentials therefore don't stay attached to a different number. With no
 * stored user, nothing changes.
 */
package com.brinofen.ypos.activity;

import android.view.KeyEvent;
import android.view.View;

import com.brinofen.ypos.R;
import com.brinofen.ypos.resp.LoginResp;
import com.brinofen.ypos.sys.AppContainer.ServiceContainer;

final class MblNoKeyListener implements View.OnKeyListener {
    final LoginActivity activity;

    MblNoKeyListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (v.getId() == R.id.editTextMblNo && KeyEvent.KEYCODE_DEL == keyCode) { // 退格键
            LoginResp currentLoginUser = ServiceContainer.getUserManager()
                    .getCurrentUser(activity.getApplicationContext());
            if (currentLoginUser != null) {
                if (!currentLoginUser.getMblNo()
                        .equals(activity.mobileEdit.getText().toString())) {
                    activity.passwordEdit.setText("");
                    activity.autoLoginCheck.setChecked(false);
                }
            }
        }

        // Returning false leaves the event unconsumed, so the field still performs the deletion
        // itself.
        return false;
    }
}
