/*
 * One click handler shared by the rows of the more-info screen. It dispatches on the clicked
 * view's id to the matching static MoreInfoActivity action: logout confirmation, version check,
 * change password, help or about. Views with any other id do nothing, and each case breaks, so a
 * click triggers at most one action.
 */
package com.brinofen.ypos.activity;

import android.view.View;

import com.brinofen.ypos.R;

final class MoreInfoItemClickListener implements View.OnClickListener {

    final MoreInfoActivity activity;

    MoreInfoItemClickListener(MoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLayoutLogout:
                MoreInfoActivity.showLogoutConfirm(activity);
                break;
            case R.id.relativeLayoutNewVersion:
                MoreInfoActivity.checkVersion(activity);
                break;
            case R.id.relativeLayoutChangePWD:
                MoreInfoActivity.openChangePassword(activity);
                break;
            case R.id.relativeLayoutHelp:
                MoreInfoActivity.openHelp(activity);
                break;
            case R.id.relativeLayoutAbout:
                MoreInfoActivity.openAbout(activity);
                break;
            default:
                break;
        }
    }
}
