/*
 * Click handler that opens GuidePageActivity over LoginActivity; the login screen is not finished,
 * so going back from the guide returns to it.
 */
package com.brinofen.ypos.activity;

import android.content.Intent;
import android.view.View;

final class GuidePageClickListener implements View.OnClickListener {

    final LoginActivity activity;

    GuidePageClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(activity, GuidePageActivity.class);
        activity.startActivity(i);
    }

}
