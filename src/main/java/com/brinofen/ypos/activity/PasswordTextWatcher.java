package com.brinofen.ypos.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the password field of LoginActivity.
 */
final class PasswordTextWatcher implements TextWatcher {
    final LoginActivity activity;

    PasswordTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // After any edit to the password, auto-login is unchecked if the field is empty. A
        // filled password leaves it unchanged.
        if ("".equals(activity.passwordEdit.getText().toString())) {
            activity.autoLoginCheck.setChecked(false);
        }
    }
}
