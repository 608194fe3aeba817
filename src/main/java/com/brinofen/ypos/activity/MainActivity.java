/*
 * Hosts the app's four main screens as tabs of a TabActivity, each backed by its own child
 * activity, and uses the launching intent's extras to pick the starting tab or open a follow-up
 * screen. Each resume queues a message-count request whose reply goes to processCallback.
 * showPicketOrderCount reads the count stored on the application object and updates the badge on
 * the tab tagged "查询订单". The back key lets the first two tabs close an on-screen board first and
 * otherwise asks before exiting.
 */
package com.brinofen.ypos.activity;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.brinofen.ypos.R;
import com.brinofen.ypos.request.GetMsgCountReq;
import com.brinofen.ypos.sys.AppContainer;
import com.brinofen.ypos.sys.BaseActivity;
import com.brinofen.ypos.sys.RequestExecutor;
import com.brinofen.ypos.sys.ResultListener;
import com.brinofen.ypos.sys.SysUtils;
import com.brinofen.ypos.sys.YPosApplication;
import com.brinofen.ypos.sys.file.PushSettings;

public class MainActivity extends TabActivity {
	TabHost tabHost;
	private LayoutInflater inflater;
	private ResultListener processCallback = new PicketCountListener(this);
	Handler uiHandler = new MainHandler(this);

	/**
	 * Builds one tab's indicator from the tab_sel_item layout and chooses the edge or center
	 * background and the icon by exact title match. An unknown title skips all styling and keeps
	 * the layout defaults.
	 */
	private View createTabIndicator(final String title) {
		View tabItem = inflater.inflate(R.layout.tab_sel_item, null);
		LinearLayout linearLayout = (LinearLayout) tabItem
				.findViewById(R.id.tab_sel_item_inline);
		ImageView selectBg = (ImageView) tabItem
				.findViewById(R.id.tab_sel_item_select);
		ImageView tabIcon = (ImageView) tabItem
				.findViewById(R.id.tab_sel_item_img);
		TextView titleText = (TextView) tabItem
				.findViewById(R.id.tab_sel_item_text);
		TextView countText = (TextView) tabItem
				.findViewById(R.id.tab_sel_count_text);
		// showPicketOrderCount finds this indicator with findViewWithTag, so the tag must equal
		// the tag of the tab spec.
		tabItem.setTag(title);
		titleText.setText(title);

		if (title.equals("收银台")) {
			selectBg.setBackgroundResource(R.drawable.tab_item_bgleft);
			linearLayout.setBackgroundResource(R.drawable.tab_item_llbg);
			tabIcon.setImageResource(R.drawable.tab_home);
			countText.setVisibility(View.GONE);

		} else if (title.equals("查询余额")) {
			selectBg.setBackgroundResource(R.drawable.tab_item_bgcenter);
			linearLayout.setBackgroundResource(R.drawable.tab_item_llbg);
			tabIcon.setImageResource(R.drawable.tab_query_balance);
			countText.setVisibility(View.GONE);

		} else if (title.equals("查询订单")) {
			selectBg.setBackgroundResource(R.drawable.tab_item_bgcenter);
			linearLayout.setBackgroundResource(R.drawable.tab_item_llbg);
			tabIcon.setImageResource(R.drawable.tab_query_order);
			countText.setVisibility(View.GONE);

		} else if (title.equals("更多")) {
			selectBg.setBackgroundResource(R.drawable.tab_item_bgright);
			linearLayout.setBackgroundResource(R.drawable.tab_item_llbg);
			tabIcon.setImageResource(R.drawable.tab_more);
			countText.setVisibility(View.GONE);
		}

		return tabItem;
	}

	/**
	 * Queues a count request carrying the current user's admin flag and a page number of "1000".
	 * RequestExecutor delivers the reply to processCallback, so this returns before any result
	 * arrives.
	 */
	final void requestOrderCount() {
		GetMsgCountReq gmcReq = new GetMsgCountReq();
		gmcReq.setIsAdmin(AppContainer.ServiceContainer.getUserManager()
				.getCurrentUser(this.getApplicationContext()).getIsAdmin());
		gmcReq.setPageNum("1000");
		RequestExecutor.getInstance().addProcess(this.getApplicationContext(),
				gmcReq, processCallback);
	}

	/**
	 * Shows the number of pending orders on the order tab; counts above 99
	 * are shown as "...".
	 */
	static void showPicketOrderCount(MainActivity activity) {
		// Looks inside the indicator tagged in createTabIndicator, so this only works after
		// onCreate has added the tabs.
		TextView countText = (TextView) activity.tabHost
				.findViewWithTag("查询订单")
				.findViewById(R.id.tab_sel_count_text);
		YPosApplication application = (YPosApplication) activity
				.getApplicationContext();
		int count;
		// The application keeps the count as a string. Null means no count is known yet and is
		// treated as zero, while Integer.valueOf throws NumberFormatException on non-numeric text.
		if (application.getCurrentPicketOrders() == null) {
			count = 0;
		} else {
			count = Integer.valueOf(application.getCurrentPicketOrders());
		}
		// For example, "7" shows "7", "150" shows "...", and "0" or any negative value hides the
		// badge.
		if (count > 0) {
			countText.setVisibility(View.VISIBLE);
			if (count > 99) {
				countText.setText("...");
			} else {
				countText.setText(String.valueOf(count));
			}
		} else {
			countText.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean isHandled = false;
		// Only the first key-down of a back press is taken here. A held key, whose repeat count is
		// above zero, and every other key fall through to the TabActivity's own dispatch.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				if (event.getRepeatCount() == 0) {
					boolean boardHidden = false;
					// The indexes and casts rely on the tab order set in onCreate, where index 0
					// hosts InputInfoActivity and index 1 hosts QueryBalanceActivity. If
					// hideBoardView returns true, the press was spent closing a board and no
					// dialog appears.
					if (getTabHost().getCurrentTab() == 0) {
						boardHidden = ((InputInfoActivity) getCurrentActivity())
								.hideBoardView();
					} else if (getTabHost().getCurrentTab() == 1) {
						boardHidden = ((QueryBalanceActivity) getCurrentActivity())
								.hideBoardView();
					}
					if (!boardHidden) {
						AlertDialog.Builder exitDialogBuilder = new AlertDialog.Builder(
								this);
						exitDialogBuilder.setTitle(getResources().getString(
								R.string.common_tips));
						exitDialogBuilder.setMessage(getResources().getString(
								R.string.common_exit_tips));

						exitDialogBuilder.setPositiveButton(getResources()
								.getString(R.string.common_ok),
								new MainExitDialogListener(this));

						exitDialogBuilder.setNegativeButton(getResources()
								.getString(R.string.common_cancel),
								new MainDismissDialogListener(this));

						exitDialogBuilder.create().show();
					}
					// Marking the event handled, even after showing the dialog, keeps
					// super.dispatchKeyEvent from receiving this back press.
					isHandled = true;
				}
				break;
			default:
				break;
			}
		}
		if (!isHandled) {
			isHandled = super.dispatchKeyEvent(event);
		}
		return isHandled;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		BaseActivity.addActivity(this);
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android rejects the feature
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		SysUtils.debug("devuser 云推送服务情况:"
				+ PushManager.isPushEnabled(getApplicationContext()));
		// Push binding starts only when the service reports it is not yet enabled, with the key
		// read from the application metadata entry "api_key".
		if (!PushManager.isPushEnabled(getApplicationContext())) {
			SysUtils.debug("devuser 云推送开始绑定");
			PushManager.startWork(getApplicationContext(),
					PushConstants.LOGIN_TYPE_API_KEY,
					PushSettings.getMetaValue(getApplicationContext(),
							"api_key"));
		}
		inflater = LayoutInflater.from(this);
		tabHost = getTabHost();
		TabHost.TabSpec spec;
		Intent intent;
		// Tabs are added in a fixed order that dispatchKeyEvent relies on by index, and each tag
		// equals its indicator title. The balance tab's intent is the only one without
		// FLAG_ACTIVITY_REORDER_TO_FRONT.
		intent = new Intent(this, InputInfoActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		spec = tabHost.newTabSpec("收银台")
				.setIndicator(createTabIndicator("收银台"))
				.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent(this, QueryBalanceActivity.class);
		spec = tabHost.newTabSpec("查询余额")
				.setIndicator(createTabIndicator("查询余额"))
				.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent(this, OrderListActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		spec = tabHost.newTabSpec("查询订单")
				.setIndicator(createTabIndicator("查询订单"))
				.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent(this, MoreInfoActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		spec = tabHost.newTabSpec("更多")
				.setIndicator(createTabIndicator("更多"))
				.setContent(intent);
		tabHost.addTab(spec);
		tabHost.setOnTabChangedListener(new OrderTabChangeListener(this));
		// The gotoMainActionKey extra picks the starting tab. With no matching value, the first
		// tab is shown.
		Intent intentSelect = getIntent();
		if (intentSelect.getStringExtra(SysUtils.gotoMainActionKey) != null
				&& SysUtils.gotoMainActionQuery.equals(intentSelect
						.getStringExtra(SysUtils.gotoMainActionKey))) {
			tabHost.setCurrentTabByTag("查询订单");
		} else if (intentSelect.getStringExtra(SysUtils.gotoMainActionKey) != null
				&& SysUtils.gotoMainActionOrder.equals(intentSelect
						.getStringExtra(SysUtils.gotoMainActionKey))) {
			tabHost.setCurrentTabByTag("收银台");
		} else if (intentSelect.getStringExtra(SysUtils.gotoMainActionKey) != null
				&& SysUtils.gotoMainActionQueryBalance.equals(intentSelect
						.getStringExtra(SysUtils.gotoMainActionKey))) {
			tabHost.setCurrentTabByTag("查询余额");
		} else if (intentSelect.getStringExtra(SysUtils.gotoMainActionKey) != null
				&& SysUtils.gotoMainActionMore.equals(intentSelect
						.getStringExtra(SysUtils.gotoMainActionKey))) {
			tabHost.setCurrentTabByTag("更多");
		} else if (SysUtils.gotoMainActionKey != null
				&& SysUtils.gotoMainActionWait.equals(intentSelect
						.getStringExtra(SysUtils.gotoMainActionKey))) {
			// The wait and reversal branches also start a second screen on top of the chosen tab
			// and pass on the values from their own extras. Calling equals on the constant keeps a
			// missing extra from throwing.
			tabHost.setCurrentTabByTag("收银台");
			String orderNo = intentSelect
					.getStringExtra(SysUtils.gotoMainActionWaitOrderNo);
			Intent iPayWait = new Intent(this, WaitPayActivity.class);
			iPayWait.putExtra(SysUtils.gotoPayOrderNoKey, orderNo);
			iPayWait.putExtra(SysUtils.gotoPayFlagKey,
					SysUtils.gotoPayWaitKey);
			startActivity(iPayWait);
		} else if (SysUtils.gotoMainActionKey != null
				&& SysUtils.gotoMainActionReversal.equals(intentSelect
						.getStringExtra(SysUtils.gotoMainActionKey))) {
			tabHost.setCurrentTabByTag("查询余额");
			String orderNo = intentSelect
					.getStringExtra(SysUtils.gotoMainActionReversalOrderNo);
			String mblNo = intentSelect
					.getStringExtra(SysUtils.gotoMainActionReversalMblNo);
			Intent iPayReverse = new Intent(this, OrderReversalActivity.class);
			iPayReverse.putExtra(SysUtils.gotoReversalOrderNoKey, orderNo);
			iPayReverse.putExtra(SysUtils.gotoReversalMblNoKey, mblNo);
			startActivity(iPayReverse);
		} else {
			tabHost.setCurrentTabByTag("收银台");
		}

		// The receiver takes the user-present broadcast and the two push-message actions, and
		// onDestroy undoes this registration.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction(SysUtils.pushMsgActionGetMsg);
		filter.addAction(SysUtils.pushMsgActionReceived);
		registerReceiver(actionReceiver, filter);
	}

	/**
	 * Field initializers run during construction, so this receiver already exists when onCreate
	 * registers it, even though it is declared below onCreate.
	 */
	private BroadcastReceiver actionReceiver = new MainBroadcastReceiver(this);

	@Override
	protected void onDestroy() {
		unregisterReceiver(actionReceiver);
		PushManager.stopWork(MainActivity.this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the order badge each time the activity comes back to the foreground, including
		// right after onCreate.
		requestOrderCount();
	}
}
