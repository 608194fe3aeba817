package com.brinofen.ypos.activity;

import android.view.View;

final class ChangePasswordClickListener implements View.OnClickListener {
    final ChagePWDActivity activity;

    ChangePasswordClickListener(ChagePWDActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onClick(View v) {
        // The password change is sent only when validateInput accepts the fields.
        if(ChagePWDActivity.validateInput(activity))
            ChagePWDActivity.submitChange(activity);
    }
}
