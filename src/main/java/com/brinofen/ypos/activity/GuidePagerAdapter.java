/*
 * Serves a fixed list of prebuilt page views to the guide ViewPager. It adds a page's view to the
 * pager when the pager asks for it and removes it when the pager drops it.
 */
package com.brinofen.ypos.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

final class GuidePagerAdapter extends PagerAdapter {
    final GuidePageActivity activity;
    /**
     * Views shown by position. The list is kept by reference, so its size at call time is the page
     * count.
     */
    private final ArrayList pages;

    GuidePagerAdapter(GuidePageActivity activity,ArrayList pages) {
    	this.activity=activity;
        this.pages=pages;
    }


    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final int getCount() {
        return pages.size();
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) pages.get(position));
    }
    
    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) pages.get(position));
        // The view itself is returned as the page key, which is why isViewFromObject can compare
        // by identity.
        return pages.get(position);
    }
}
