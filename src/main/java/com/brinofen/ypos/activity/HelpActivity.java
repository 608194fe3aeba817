/*
 * Shows seven collapsible help items, each made of a row layout, a body text and an arrow image.
 * findViews looks up all twenty-one views, loadData gives every row the one shared
 * HelpItemClickListener, and toggleItem flips a numbered item between open and closed. The open
 * state is kept nowhere but in the body text's visibility, so the layout's initial visibility
 * decides how each item first appears.
 */
package com.brinofen.ypos.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinofen.ypos.R;
import com.brinofen.ypos.sys.BaseActivity;

public class HelpActivity extends BaseActivity {
	/**
	 * Each item number has three views in the same roles; adding an item needs new fields, lookups
	 * in findViews, a branch in toggleItem and a listener line in loadData.
	 */
	RelativeLayout item1Layout;
	TextView item1Text;
	ImageView item1Arrow;

	RelativeLayout item2Layout;
	TextView item2Text;
	ImageView item2Arrow;

	RelativeLayout item3Layout;
	TextView item3Text;
	ImageView item3Arrow;

	RelativeLayout item4Layout;
	TextView item4Text;
	ImageView item4Arrow;

	RelativeLayout item5Layout;
	TextView item5Text;
	ImageView item5Arrow;

	RelativeLayout item6Layout;
	TextView item6Text;
	ImageView item6Arrow;

	RelativeLayout item7Layout;
	TextView item7Text;
	ImageView item7Arrow;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_help);
		item1Layout = (RelativeLayout)findViewById(R.id.relativeLayoutItem1);
		item1Arrow = (ImageView)findViewById(R.id.imageViewArrowItem1);
		item1Text = (TextView)findViewById(R.id.textViewItem1);

		item2Layout = (RelativeLayout)findViewById(R.id.relativeLayoutItem2);
		item2Arrow = (ImageView)findViewById(R.id.imageViewArrowItem2);
		item2Text = (TextView)findViewById(R.id.textViewItem2);

		item3Layout = (RelativeLayout)findViewById(R.id.relativeLayoutItem3);
		item3Arrow = (ImageView)findViewById(R.id.imageViewArrowItem3);
		item3Text = (TextView)findViewById(R.id.textViewItem3);

		item4Layout = (RelativeLayout)findViewById(R.id.relativeLayoutItem4);
		item4Arrow = (ImageView)findViewById(R.id.imageViewArrowItem4);
		item4Text = (TextView)findViewById(R.id.textViewItem4);

		item5Layout = (RelativeLayout)findViewById(R.id.relativeLayoutItem5);
		item5Arrow = (ImageView)findViewById(R.id.imageViewArrowItem5);
		item5Text = (TextView)findViewById(R.id.textViewItem5);

		item6Layout = (RelativeLayout)findViewById(R.id.relativeLayoutItem6);
		item6Arrow = (ImageView)findViewById(R.id.imageViewArrowItem6);
		item6Text = (TextView)findViewById(R.id.textViewItem6);

		item7Layout = (RelativeLayout)findViewById(R.id.relativeLayoutItem7);
		item7Arrow = (ImageView)findViewById(R.id.imageViewArrowItem7);
		item7Text = (TextView)findViewById(R.id.textViewItem7);
	}

	@Override
	protected final void setListeners() {
	}

	/**
	 * Created with the field initializers, before findViews has run, so at construction the
	 * listener only holds the activity and no views exist yet; the same instance then serves all
	 * seven rows.
	 */
	private View.OnClickListener clickListener = new HelpItemClickListener(this);

	// Expands or collapses the help item with the given number (1 to 7)
	static void toggleItem(HelpActivity activity, int item) {
		// Only GONE counts as closed: any other visibility, including INVISIBLE, is treated as
		// open and collapses. Opening sets a white background, shows the text and swaps the arrow
		// to arrowtop; closing sets help_item_gray, hides the text with GONE and shows arrowdown.
		// For example, two taps on a collapsed item 3 open it and then close it again; a number
		// outside 1 to 7 changes nothing.
		if (item == 1) {
			if (activity.item1Text.getVisibility() == View.GONE) {
				activity.item1Layout.setBackgroundColor(activity.getResources().getColor(R.color.white));
				activity.item1Text.setVisibility(View.VISIBLE);
				activity.item1Arrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrowtop));
			} else {
				activity.item1Layout.setBackgroundColor(activity.getResources().getColor(R.color.help_item_gray));
				activity.item1Text.setVisibility(View.GONE);
				activity.item1Arrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrowdown));
			}
		} else if (item == 2) {
			if (activity.item2Text.getVisibility() == View.GONE) {
				activity.item2Layout.setBackgroundColor(activity.getResources().getColor(R.color.white));
				activity.item2Text.setVisibility(View.VISIBLE);
				activity.item2Arrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrowtop));
			} else {
				activity.item2Layout.setBackgroundColor(activity.getResources().getColor(R.color.help_item_gray));
				activity.item2Text.setVisibility(View.GONE);
				activity.item2Arrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrowdown));
			}
		} else if (item == 3) {
			if (activity.item3Text.getVisibility() == View.GONE) {
				activity.item3Layout.setBackgroundColor(activity.getResources().getColor(R.color.white));
				activity.item3Text.setVisibility(View.VISIBLE);
				activity.item3Arrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrowtop));
			} else {
				activity.item3Layout.setBackgroundColor(activity.getResources().getColor(R.color.help_item_gray));
				activity.item3Text.setVisibility(View.GONE);
				activity.item3Arrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrowdown));
			}
		} else if (item == 4) {
			if (activity.item4Text.getVisibility() == View.GONE) {
				activity.item4Layout.setBackgroundColor(activity.getResources().getColor(R.color.white));
				activity.item4Text.setVisibility(View.VISIBLE);
				activity.item4Arrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrowtop));
			} else {
				activity.item4Layout.setBackgroundColor(activity.getResources().getColor(R.color.help_item_gray));
				activity.item4Text.setVisibility(View.GONE);
				activity.item4Arrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrowdown));
			}
		} else if (item == 5) {
			if (activity.item5Text.getVisibility() == View.GONE) {
				activity.item5Layout.setBackgroundColor(activity.getResources().getColor(R.color.white));
				activity.item5Text.setVisibility(View.VISIBLE);
				activity.item5Arrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrowtop));
			} else {
				activity.item5Layout.setBackgroundColor(activity.getResources().getColor(R.color.help_item_gray));
				activity.item5Text.setVisibility(View.GONE);
				activity.item5Arrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrowdown));
			}
		} else if (item == 6) {
			if (activity.item6Text.getVisibility() == View.GONE) {
				activity.item6Layout.setBackgroundColor(activity.getResources().getColor(R.color.white));
				activity.item6Text.setVisibility(View.VISIBLE);
				activity.item6Arrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrowtop));
			} else {
				activity.item6Layout.setBackgroundColor(activity.getResources().getColor(R.color.help_item_gray));
				activity.item6Text.setVisibility(View.GONE);
				activity.item6Arrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrowdown));
			}
		} else if (item == 7) {
			if (activity.item7Text.getVisibility() == View.GONE) {
				activity.item7Layout.setBackgroundColor(activity.getResources().getColor(R.color.white));
				activity.item7Text.setVisibility(View.VISIBLE);
				activity.item7Arrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrowtop));
			} else {
				activity.item7Layout.setBackgroundColor(activity.getResources().getColor(R.color.help_item_gray));
				activity.item7Text.setVisibility(View.GONE);
				activity.item7Arrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrowdown));
			}
		}
	}

	/**
	 * Needs findViews to have run first, since all seven rows are read here; each row receives the
	 * same clickListener instance rather than one per item.
	 */
	@Override
	protected final void loadData() {
		item1Layout.setOnClickListener(clickListener);
		item2Layout.setOnClickListener(clickListener);
		item3Layout.setOnClickListener(clickListener);
		item4Layout.setOnClickListener(clickListener);
		item5Layout.setOnClickListener(clickListener);
		item6Layout.setOnClickListener(clickListener);
		item7Layout.setOnClickListener(clickListener);
	}

	@Override
	public void call(int msgType, Object[] objects) {
	}

}
