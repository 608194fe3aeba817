/*
 * Keeps five dot indicators on the guide pager in step with the selected page. The activity
 * registers it as the pager's page-change listener. Only onPageSelected does any work: it sets the
 * selected dot to the white drawable and its neighbours to the black one, and the scroll callbacks
 * are left empty.
 */
package com.brinofen.ypos.activity;

import android.support.v4.view.ViewPager;

import com.brinofen.ypos.R;

public final class GuidePageIndicatorListener implements ViewPager.OnPageChangeListener {
	/**
	 * Owner of the five image views indicator0 to indicator4. All five must be bound before the
	 * first page change, because every case writes to them directly.
	 */
	final GuidePageActivity activity;
	
	public GuidePageIndicatorListener(GuidePageActivity activity){
		this.activity=activity;
	}
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Position is the zero-based page index. For example, selecting page 2 whitens indicator2
        // and blackens indicator1 and indicator3, while indicator0 and indicator4 keep whatever
        // drawable they already had.
        switch (position) {
            case 0:
                activity.indicator0.setImageDrawable(activity.getResources().getDrawable(R.drawable.setcorner_dot_white));
                activity.indicator1.setImageDrawable(activity.getResources().getDrawable(R.drawable.setcorner_dot_black));
                break;
            case 1:
                activity.indicator1.setImageDrawable(activity.getResources().getDrawable(R.drawable.setcorner_dot_white));
                activity.indicator0.setImageDrawable(activity.getResources().getDrawable(R.drawable.setcorner_dot_black));
                activity.indicator2.setImageDrawable(activity.getResources().getDrawable(R.drawable.setcorner_dot_black));
                break;
            case 2:
                activity.indicator2.setImageDrawable(activity.getResources().getDrawable(R.drawable.setcorner_dot_white));
                activity.indicator1.setImageDrawable(activity.getResources().getDrawable(R.drawable.setcorner_dot_black));
                activity.indicator3.setImageDrawable(activity.getResources().getDrawable(R.drawable.setcorner_dot_black));
                break;
            case 3:
                activity.indicator3.setImageDrawable(activity.getResources().getDrawable(R.drawable.setcorner_dot_white));
                activity.indicator4.setImageDrawable(activity.getResources().getDrawable(R.drawable.setcorner_dot_black));
                activity.indicator2.setImageDrawable(activity.getResources().getDrawable(R.drawable.setcorner_dot_black));
                break;
            case 4:
                activity.indicator4.setImageDrawable(activity.getResources().getDrawable(R.drawable.setcorner_dot_white));
                activity.indicator3.setImageDrawable(activity.getResources().getDrawable(R.drawable.setcorner_dot_black));
                break;
            // Positions outside 0 to 4 change no dot.
            default:
                break;
        }
    }
}
