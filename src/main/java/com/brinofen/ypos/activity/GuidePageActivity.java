/*
 * Shows five swipeable guide pages and then opens login once the guide is marked as seen.
 * findViews inflates the five page layouts into one list for GuidePagerAdapter and attaches
 * GuidePageIndicatorListener, which receives this activity, next to the five indicator images kept
 * in package-private fields. startbutton writes the preference that InitActivity reads on later
 * starts.
 */
package com.brinofen.ypos.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.brinofen.ypos.R;
import com.brinofen.ypos.sys.BaseActivity;

import java.util.ArrayList;

public class GuidePageActivity extends BaseActivity {

	private ViewPager viewPager;
	ImageView indicator0;
	ImageView indicator1;
	ImageView indicator2;
	ImageView indicator3;
	ImageView indicator4;

	@Override
	protected final void loadData() {
	}

	@Override
	protected final void setListeners() {
	}

	@Override
	public void call(int msgType, Object[] objects) {
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_guide_viewpage);
		viewPager = (ViewPager)findViewById(R.id.whatsnew_viewpager);
		viewPager.setOnPageChangeListener(new GuidePageIndicatorListener(
			this));
		indicator0 = (ImageView)findViewById(R.id.img0);
		indicator1 = (ImageView)findViewById(R.id.img1);
		indicator2 = (ImageView)findViewById(R.id.img2);
		indicator3 = (ImageView)findViewById(R.id.img3);
		indicator4 = (ImageView)findViewById(R.id.img4);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view1 = inflater.inflate(R.layout.activity_guidepage1, null);
		View view2 = inflater.inflate(R.layout.activity_guidepage2, null);
		View view3 = inflater.inflate(R.layout.activity_guidepage3, null);
		View view4 = inflater.inflate(R.layout.activity_guidepage4, null);
		View view5 = inflater.inflate(R.layout.activity_guidepage5, null);
		// List order is the page order the adapter receives, with view1 as the first page.
		ArrayList<View> views = new ArrayList<View>();
		views.add(view1);
		views.add(view2);
		views.add(view3);
		views.add(view4);
		views.add(view5);
		GuidePagerAdapter adapter = new GuidePagerAdapter(this, views);
		viewPager.setAdapter(adapter);
	}

	/**
	 * The single View parameter is the shape Android requires of a layout onClick handler; nothing
	 * in this class calls it.
	 */
	public void startbutton(View v) {
		// Storing "false" makes InitActivity.checkGuideAndNavigate
		// skip the guide on later starts; commit writes it before moving on to login.
		SharedPreferences settings = getSharedPreferences(
			"my_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("guide_activity", "false");
		editor.commit();
		Intent it = new Intent();
		it.setClass(this, LoginActivity.class);
		startActivity(it);
		finish();
	}
}
