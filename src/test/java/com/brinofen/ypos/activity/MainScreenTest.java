/*
 * Drives the tabbed MainActivity after an administrator login. It checks each tab's indicator
 * label and content Intent, the unread-order badge after a new order, where the start extra routes
 * the screen, Back while the digit keyboard is open, and the balance tab's SMS query. The helper
 * badge finds the count view inside the orders tab's indicator, and main builds an Intent that
 * relaunches MainActivity. Tabs are looked up by their visible labels, so changing a label breaks
 * every lookup by tag.
 */
package com.brinofen.ypos.activity;

import static com.brinofen.ypos.App.dialogMessage;
import static com.brinofen.ypos.App.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;

import com.brinofen.ypos.App;
import com.brinofen.ypos.R;
import com.brinofen.ypos.sys.SysUtils;
import com.brinofen.ypos.sys.YPosApplication;

import stubs.server.PayServer;

/** The main screen's tabs, the unread-order badge, its routes and Back; the balance tab. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * Tab tags in display order; index i pairs with screens[i] in the first test, so both arrays
	 * must keep the same order.
	 */
	static final String[] TABS = { "收银台", "查询余额", "查询订单", "更多" };

	static TextView badge(MainActivity main) {
		// The badge is reached through the orders tab's indicator view, because the count lives in
		// that indicator layout and not in the tab's content screen.
		return (TextView) main.getTabHost().findViewWithTag("查询订单").findViewById(R.id.tab_sel_count_text);
	}

	@Test
	public void fourTabsWithTheirIndicatorsAndScreens() throws Exception {
		MainActivity main = App.loginAdmin();
		ShadowTabHost host = shadowOf(main.getTabHost());
		Class<?>[] screens = { InputInfoActivity.class, QueryBalanceActivity.class, OrderListActivity.class,
				MoreInfoActivity.class };
		// For each tag, the indicator's label must equal the tag itself, and the tab's content
		// must be an Intent naming the matching screen class.
		for (int i = 0; i < TABS.length; i++) {
			View indicator = shadowOf(host.getSpecByTag(TABS[i])).getIndicatorAsView();
			assertEquals(TABS[i], App.text(indicator, R.id.tab_sel_item_text));
			assertEquals(screens[i].getName(),
					shadowOf(host.getSpecByTag(TABS[i])).getContentAsIntent().getComponent().getClassName());
		}
		// The cashier tab is expected to be current right after login.
		assertEquals("收银台", main.getTabHost().getCurrentTabTag());
		// push work was started with the manifest's api_key and the binding reached the server
		PayServer server = App.server();
		// Binding happens in the background, so the test keeps checking the stub server for a
		// binding under the admin's mobile instead of checking once.
		App.waitFor(() -> server.pushBinding("13800000001") != null);
	}

	@Test
	public void unreadBadgeFollowsResumeAndOrdersTab() throws Exception {
		MainActivity main = App.loginAdmin();
		YPosApplication app = (YPosApplication) RuntimeEnvironment.getApplication();
		// the count asked for on resume
		App.waitFor(() -> app.getCurrentPicketOrders() != null);
		// The count is kept as a string on the application; its parsed value is the baseline that
		// the new order should raise by one.
		int before = Integer.parseInt(app.getCurrentPicketOrders());
		// No unread orders means the badge is hidden entirely, not shown as zero.
		assertEquals(before > 0 ? View.VISIBLE : View.GONE, badge(main).getVisibility());
		TakePaymentTest.order(tab(main, "收银台"), "1.00", "13900000002");
		// The order flow starts a follow-up screen, and its Intent is read here before the test
		// moves on to the orders tab.
		App.nextIntent();
		main.getTabHost().setCurrentTabByTag("查询订单");
		// Worked example: a baseline of 5 expects "6", but a baseline of 99 gives 100, which is
		// over 99, so "..." is expected instead.
		String after = before + 1 > 99 ? "..." : String.valueOf(before + 1);
		App.waitFor(() -> after.equals(badge(main).getText().toString()));
		assertEquals(View.VISIBLE, badge(main).getVisibility());
	}

	@Test
	public void gotoMainActionKeyPicksTheTabAndFollowUpScreen() throws Exception {
		App.loginAdmin();
		// Each pair is an action extra and the tab it should select; a null action falls back to
		// the cashier tab.
		String[][] routes = { { SysUtils.gotoMainActionQuery, "查询订单" }, { SysUtils.gotoMainActionOrder, "收银台" },
				{ SysUtils.gotoMainActionQueryBalance, "查询余额" }, { SysUtils.gotoMainActionMore, "更多" },
				{ null, "收银台" } };
		for (String[] route : routes) {
			MainActivity main = App.launch(main().putExtra(SysUtils.gotoMainActionKey, route[0]));
			assertEquals(route[1], main.getTabHost().getCurrentTabTag());
		}
		// The wait and reversal actions do more than pick a tab: they forward their own extras to
		// a further screen, and the next started Intent must carry them under the pay or reversal
		// keys.
		App.launch(main().putExtra(SysUtils.gotoMainActionKey, SysUtils.gotoMainActionWait)
				.putExtra(SysUtils.gotoMainActionWaitOrderNo, "X1"));
		Intent wait = App.nextIntent();
		assertEquals(WaitPayActivity.class.getName(), wait.getComponent().getClassName());
		assertEquals("X1", wait.getStringExtra(SysUtils.gotoPayOrderNoKey));
		assertEquals(SysUtils.gotoPayWaitKey, wait.getStringExtra(SysUtils.gotoPayFlagKey));
		App.launch(main().putExtra(SysUtils.gotoMainActionKey, SysUtils.gotoMainActionReversal)
				.putExtra(SysUtils.gotoMainActionReversalOrderNo, "X2")
				.putExtra(SysUtils.gotoMainActionReversalMblNo, "13900000001"));
		Intent reversal = App.nextIntent();
		assertEquals(OrderReversalActivity.class.getName(), reversal.getComponent().getClassName());
		assertEquals("X2", reversal.getStringExtra(SysUtils.gotoReversalOrderNoKey));
		assertEquals("13900000001", reversal.getStringExtra(SysUtils.gotoReversalMblNoKey));
	}

	static Intent main() {
		// Intent for MainActivity built on the Robolectric application context; callers add the
		// routing extras.
		return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
	}

	@Test
	public void backHidesTheDigitKeyboardThenAsksBeforeExit() throws Exception {
		MainActivity main = App.loginAdmin();
		InputInfoActivity input = tab(main, "收银台");
		// MainActivity acts as an activity group here; marking the cashier screen as its current
		// child lets the Back handling reach that screen's keyboard.
		shadowOf(main).setCurrentActivity(input);
		TakePaymentTest.touch(input.findViewById(R.id.editTextMblNo));
		assertEquals(View.VISIBLE, input.findViewById(R.id.keyboard_view).getVisibility());
		// The latest dialog is remembered, so the test can show that the first Back opens no new
		// dialog.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// The first Back only hides the keyboard, and its visibility becomes INVISIBLE rather than
		// GONE.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.INVISIBLE, input.findViewById(R.id.keyboard_view).getVisibility());
		assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
		// With the keyboard already hidden, a second Back asks whether to quit the app.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("确定要退出程序吗？", dialogMessage());
	}

	@Test
	public void balanceIsSentBySmsForElevenDigitsOnly() throws Exception {
		QueryBalanceActivity balance = tab(App.loginAdmin(), "查询余额");
		EditText number = (EditText) balance.findViewById(R.id.editTextMblNo);
		// Ten digits is one short of a mobile number, so the submit is refused with the length
		// prompt and nothing is sent.
		number.setText("1390000000");
		balance.findViewById(R.id.buttonSubmit).performClick();
		App.idle();
		assertEquals("请输入11位手机号", dialogMessage());
		number.setText("13900000003");
		balance.findViewById(R.id.buttonSubmit).performClick();
		// An accepted submit clears the number field, so the test waits for that before reading
		// the result dialog and the SMS that the stub server recorded.
		App.waitFor(() -> number.length() == 0);
		assertEquals("余额已通过短信发送到该手机", dialogMessage());
		// The stub server is expected to hold a balance of 5.00 for this mobile.
		assertEquals("您的账户余额为5.00元。", App.server().lastSms("13900000003"));
	}

	@Test
	public void balanceSessionErrorGoesToLoginAndBackToThisTab() throws Exception {
		QueryBalanceActivity balance = tab(App.loginAdmin(), "查询余额");
		((YPosApplication) RuntimeEnvironment.getApplication()).setSessionId("expired");
		((EditText) balance.findViewById(R.id.editTextMblNo)).setText("13900000001");
		balance.findViewById(R.id.buttonSubmit).performClick();
		// After the relogin, the main screen must come back on the balance tab rather than the
		// default cashier tab.
		assertEquals("查询余额", App.relogin().getTabHost().getCurrentTabTag());
	}
}
