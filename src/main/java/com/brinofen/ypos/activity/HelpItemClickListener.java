/*
 * Routes clicks on the seven help rows to HelpActivity.toggleItem, passing the row's number from 1
 * to 7, so one listener instance can serve every row.
 */
package com.brinofen.ypos.activity;

import android.view.View;

import com.brinofen.ypos.R;

final class HelpItemClickListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpItemClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Row ids map one to one onto item numbers; for example, a click on relativeLayoutItem3
        // calls toggleItem(activity, 3). Ids of any other view fall through to default and do
        // nothing, so an eighth row would need its own case here.
        switch (v.getId()) {
            case R.id.relativeLayoutItem1:
                HelpActivity.toggleItem(activity, 1);
                break;
            case R.id.relativeLayoutItem2:
                HelpActivity.toggleItem(activity, 2);
                break;
            case R.id.relativeLayoutItem3:
                HelpActivity.toggleItem(activity, 3);
                break;
            case R.id.relativeLayoutItem4:
                HelpActivity.toggleItem(activity, 4);
                break;
            case R.id.relativeLayoutItem5:
                HelpActivity.toggleItem(activity, 5);
                break;
            case R.id.relativeLayoutItem6:
                HelpActivity.toggleItem(activity, 6);
                break;
            case R.id.relativeLayoutItem7:
                HelpActivity.toggleItem(activity, 7);
                break;
            default:
                break;
        }
    }
}
