/*
 * Tests the order list tab: its search and state panels, paging on scroll, the per-day summary,
 * the order detail screen, grouping by date and query date ranges. Orders are created directly
 * against the stub server with send, and paid ones use the six-digit code read from the customer's
 * last SMS. The list is then checked as its adapter draws it. Queries the app sent are checked by
 * scanning log lines tagged "ypos" for request bodies of interface 900135, so these assertions
 * depend on the app logging each request and response with that tag and prefix.
 */
package com.brinofen.ypos.activity;

import static com.brinofen.ypos.App.dialogAfter;
import static com.brinofen.ypos.App.message;
import static com.brinofen.ypos.App.send;
import static com.brinofen.ypos.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.brinofen.ypos.App;
import com.brinofen.ypos.R;
import com.brinofen.ypos.dao.DatabaseManager;
import com.brinofen.ypos.request.LogoutReq;
import com.brinofen.ypos.request.OrderReq;
import com.brinofen.ypos.request.PayBySmsReq;
import com.brinofen.ypos.resp.OrderItemResp;
import com.brinofen.ypos.resp.OrderResp;
import com.brinofen.ypos.resp.QueryOrderListResp;
import com.brinofen.ypos.sys.SysUtils;
import com.brinofen.ypos.sys.file.DateFormatUtil;
import com.brinofen.ypos.sys.file.TimeScope;
import com.brinofen.ypos.view.OrderListAdapter;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

	/** A new order for that customer, paid with the SMS code when pay is set. */
	static String order(String mobile, String amt, boolean pay) throws Exception {
		// Builds an order for the mobile and amount with a fixed remark; the server's order number
		// is returned whether or not it is paid.
		OrderReq req = new OrderReq();
		req.setUsrMblNo(mobile);
		req.setTxnAmt(amt);
		req.setRemark("测试");
		String no = ((OrderResp) send(req)).getMercOrdNo();
		if (pay) {
			// The code is the first run of six digits in the last SMS to that mobile; if find
			// fails, group throws.
			Matcher code = Pattern.compile("\\d{6}").matcher(App.server().lastSms(mobile));
			code.find();
			PayBySmsReq payReq = new PayBySmsReq();
			payReq.setMercOrdNo(no);
			payReq.setDynSms(code.group());
			send(payReq);
		}
		return no;
	}

	/** Ends the session on the server, as logging out does. */
	static void expireSession() {
		// Logs out on the server with the app's current session, while the app itself still holds
		// the session id.
		send(new LogoutReq());
	}

	/** The last request body the app sent under that key and holding that text. */
	static String lastRequest(String key, String holding) {
		// Every log line is scanned and the last match wins; null is returned when nothing
		// matches.
		String body = null;
		// Only lines that start with "request" and name key.dor count, which leaves out responses
		// to the same key.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ypos"))
			if (item.msg.startsWith("request") && item.msg.contains("/" + key + ".dor") && item.msg.contains(holding))
				body = item.msg;
		return body;
	}

	/** The last list query for a first page. */
	static String lastQuery() {
		// Page number 1 picks out a new query rather than the load of a following page.
		return lastRequest("900135", "<PAGNO>1</PAGNO>");
	}

	static ListView list(OrderListActivity screen) {
		return (ListView) screen.findViewById(R.id.listViewOrders);
	}

	/** The group row at that position as the list draws it. */
	static View group(OrderListActivity screen, int position) {
		ListView list = list(screen);
		// The row is drawn anew through the adapter with no recycled view, so it reflects the
		// adapter's data at call time.
		return list.getAdapter().getView(position, null, list);
	}

	static ViewGroup rows(View group) {
		// The order rows of a date group are children of this container.
		return (ViewGroup) group.findViewById(R.id.addViewLinearLayout);
	}

	static String today(String pattern) {
		// Today's date in the given pattern, using the default time zone.
		return new SimpleDateFormat(pattern).format(new Date());
	}

	static int color(int id) {
		return RuntimeEnvironment.getApplication().getResources().getColor(id);
	}

	/** Waits for the list's first page (the newest orders, all of them in one group for today). */
	static OrderListActivity openList(MainActivity main) throws Exception {
		OrderListActivity screen = App.tab(main, "查询订单");
		// Waits until the adapter exists and holds at least one group, meaning the first page has
		// arrived.
		App.waitFor(() -> list(screen).getAdapter() != null && list(screen).getAdapter().getCount() > 0);
		return screen;
	}

	/** Taps the newest order's row and returns its detail screen. */
	static OrderDetailActivity openNewest(MainActivity main) throws Exception {
		// The newest order is the first row of the first group.
		rows(group(openList(main), 0)).getChildAt(0).performClick();
		return App.next(OrderDetailActivity.class);
	}

	@Test
	public void listShowsNewestFirstAndQueriesWithScopeStatusAndNumber() throws Exception {
		MainActivity main = App.loginAdmin();
		// A paid order and then an unpaid one, so the unpaid order is newest and is listed first.
		order("13900000001", "1.00", true);
		order("13900000003", "2.50", false);
		OrderListActivity screen = openList(main);
		// the rows stand alone: no next page asked for before the user scrolls
		App.idle();
		// No toast here means no further page was loaded, since a load past the end toasts that no
		// orders were found.
		assertNull(ShadowToast.getTextOfLatestToast());
		View today = group(screen, 0);
		assertEquals(today("yyyy-MM-dd"), text(today, R.id.textViewOrderDate));
		// Newest first: child 0 is the unpaid 2.50 order and child 1 is the paid one.
		View waiting = rows(today).getChildAt(0), paid = rows(today).getChildAt(1);
		assertEquals("13900000003", text(waiting, R.id.textViewMobile));
		assertEquals("2.50元", text(waiting, R.id.textViewMoney));
		assertEquals("待支付", text(waiting, R.id.textViewOrderState));
		// Waiting orders show their state in red; paid orders show it in green.
		assertEquals(color(R.color.text_color_order_states_red),
				((TextView) waiting.findViewById(R.id.textViewOrderState)).getCurrentTextColor());
		assertEquals("支付成功", text(paid, R.id.textViewOrderState));
		assertEquals(color(R.color.text_color_order_states_green),
				((TextView) paid.findViewById(R.id.textViewOrderState)).getCurrentTextColor());

		// the search panel: today, paid orders of one customer
		screen.findViewById(R.id.buttonSearch).performClick();
		App.idle();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.scrollSearchPanel).getVisibility());
		((RadioButton) screen.findViewById(R.id.radioButtonToday)).setChecked(true);
		// The state picker is a list dialog, and item 2 is expected to be the paid state.
		AlertDialog states = dialogAfter(() -> screen.findViewById(R.id.linearLayoutOrderStates).performClick());
		shadowOf(states).clickOnItem(2);
		assertEquals("支付成功", text(screen.getWindow().getDecorView(), R.id.textViewOrderStates));
		((EditText) screen.findViewById(R.id.editTextUsrMblNo)).setText("13900000001");
		// With the panel open, the search button submits the filters and closes the panel.
		screen.findViewById(R.id.buttonSearch).performClick();
		App.waitFor(() -> screen.findViewById(R.id.scrollSearchPanel).getVisibility() == View.GONE);
		String day = today("yyyyMMdd");
		// Today sends the same start and end date, the paid state is sent as S, and the admin
		// login sends ISADMIN 1 followed by the mobile filter.
		assertTrue(lastQuery().contains("<STARTDATE>" + day + "</STARTDATE><ENDDATE>" + day
				+ "</ENDDATE><ORDSTS>S</ORDSTS><ISADMIN>1</ISADMIN><USRMBLNO>13900000001</USRMBLNO>"));
		// Rows change only after the response arrives, so the test waits until the filtered
		// customer is the first row.
		App.waitFor(() -> "13900000001".equals(text(rows(group(screen, 0)).getChildAt(0), R.id.textViewMobile)));
		ViewGroup found = rows(group(screen, 0));
		for (int i = 0; i < found.getChildCount(); i++)
			assertEquals("支付成功", text(found.getChildAt(i), R.id.textViewOrderState));

		// three months back
		screen.findViewById(R.id.buttonSearch).performClick();
		((RadioButton) screen.findViewById(R.id.radioButtonThreeMonths)).setChecked(true);
		screen.findViewById(R.id.buttonSearch).performClick();
		// The expected start is today minus three months; Calendar shortens the day to fit a
		// shorter target month, so a 31st can become that month's last day.
		Calendar from = Calendar.getInstance();
		from.add(Calendar.MONTH, -3);
		String start = "<STARTDATE>" + new SimpleDateFormat("yyyyMMdd").format(from.getTime()) + "</STARTDATE>";
		App.waitFor(() -> lastQuery().contains(start));
	}

	@Test
	public void statePanelSwitchesBetweenAllAndUnreadOrders() throws Exception {
		OrderListActivity screen = App.tab(App.loginAdmin(), "查询订单");
		View panel = screen.findViewById(R.id.scrollStatePanel);
		// The order-type label toggles the state panel.
		screen.findViewById(R.id.textViewOrderType).performClick();
		App.idle();
		assertEquals(View.VISIBLE, panel.getVisibility());
		screen.findViewById(R.id.textViewPickupedOrders).performClick();
		App.waitFor(() -> panel.getVisibility() == View.GONE);
		assertEquals("已取货订单", text(screen.getWindow().getDecorView(), R.id.textViewOrderType));
		// Picked-up orders send PAYTYPE 1 just before the page number.
		assertTrue(lastQuery().contains("<PAYTYPE>1</PAYTYPE><PAGNO>1</PAGNO>"));
		screen.findViewById(R.id.textViewOrderType).performClick();
		App.idle();
		screen.findViewById(R.id.textViewAllOrders).performClick();
		App.waitFor(() -> panel.getVisibility() == View.GONE);
		assertEquals("全部订单", text(screen.getWindow().getDecorView(), R.id.textViewOrderType));
		// All orders send no PAYTYPE, so the mobile element is followed directly by the page
		// number.
		assertTrue(lastQuery().contains("</USRMBLNO><PAGNO>1</PAGNO>"));
		// opening the search panel closes the state panel
		screen.findViewById(R.id.textViewOrderType).performClick();
		App.idle();
		screen.findViewById(R.id.buttonSearch).performClick();
		App.waitFor(() -> panel.getVisibility() == View.GONE);
		View search = screen.findViewById(R.id.scrollSearchPanel);
		assertEquals(View.VISIBLE, search.getVisibility());
		// a touch beside the panel slides it out
		search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		App.waitFor(() -> search.getVisibility() == View.GONE);
	}

	/** The finger drags the list up by its height, as a user scrolls on to further rows. */
	static void scrollDown(ListView list) {
		// Every event shares down time t, moves are 50 ms apart, and the up comes at t+1000.
		long t = SystemClock.uptimeMillis();
		// Starting on the bottom pixel row makes the drag cover the full height; for a height of
		// 800, y is 799 and the moves go to 720, 640 and so on down to 0, using integer division.
		int x = list.getWidth() / 2, y = list.getHeight() - 1;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y - y * i / 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 0, 0));
	}

	@Test
	public void listLoadsNextPagesWhenScrolledToItsEnd() throws Exception {
		MainActivity main = App.loginAdmin();
		// Eleven more orders make the result span at least two pages, which is checked below from
		// PAGCNT.
		for (int i = 0; i < 11; i++)
			order("13900000001", "0.01", false);
		// Clears earlier toasts, so the end-of-list toast is seen only once this list reaches its
		// end.
		ShadowToast.reset();
		OrderListActivity screen = openList(main);
		App.idle();
		assertNull(ShadowToast.getTextOfLatestToast());
		// Scrolls at most 40 times and stops once the no-orders toast shows that a page past the
		// last came back empty.
		for (int i = 0; i < 40 && !"没有查询到订单".equals(ShadowToast.getTextOfLatestToast()); i++) {
			scrollDown(list(screen));
			App.idle();
		}
		// first becomes the latest first-page response and last the latest response for any page.
		String first = null, last = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ypos"))
			if (item.msg.startsWith("response") && item.msg.contains("/900135.dor")) {
				if (item.msg.contains("<PAGNO>1</PAGNO>"))
					first = item.msg;
				last = item.msg;
			}
		// The total and page counts are cut out of the first page's XML with regex replacements.
		int total = Integer.parseInt(first.replaceAll(".*<TOTRECNUM>(\\d+)<.*", "$1"));
		int pages = Integer.parseInt(first.replaceAll(".*<PAGCNT>(\\d+)<.*", "$1"));
		assertTrue(pages >= 2);
		// The final request asked for one page past PAGCNT and got zero records; for example,
		// PAGCNT 3 ends with PAGNO 4 and RECNUM 0.
		assertTrue(last.contains("<PAGNO>" + (pages + 1) + "</PAGNO><RECNUM>0</RECNUM>"));
		// Every order is from today, so all records fall into the single first group.
		assertEquals(total, rows(group(screen, 0)).getChildCount());
	}

	@Test
	public void emptyResultSaysSoAndSessionErrorLogsInBackToTheTab() throws Exception {
		MainActivity main = App.loginAdmin();
		OrderListActivity screen = App.tab(main, "查询订单");
		// The first click opens the search panel; the second click, after an unused mobile is
		// entered, submits it.
		screen.findViewById(R.id.buttonSearch).performClick();
		((EditText) screen.findViewById(R.id.editTextUsrMblNo)).setText("13900000009");
		ShadowToast.reset();
		screen.findViewById(R.id.buttonSearch).performClick();
		// A query with no results shows a toast and leaves the adapter empty.
		App.waitFor(() -> "没有查询到订单".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, list(screen).getAdapter().getCount());

		// The session is ended only on the server, so the next query from the tab meets the
		// session error.
		expireSession();
		App.tab(main, "查询订单");
		// The relogin must bring the main screen back on the orders tab.
		assertEquals("查询订单", App.relogin().getTabHost().getCurrentTabTag());
	}

	@Test
	public void groupButtonShowsTheDaysCountAndSum() throws Exception {
		MainActivity main = App.loginAdmin();
		// One paid order makes sure the day has at least one successful order.
		order("13900000001", "1.00", true);
		OrderListActivity screen = openList(main);
		Button summary = (Button) group(screen, 0).findViewById(R.id.textViewOrderDateBtn);
		assertEquals("查看当日总况", summary.getText().toString());
		// The count and the sum are read from the dialog message, with the sum given to two
		// decimals.
		Pattern shown = Pattern.compile("交易成功总笔数：(\\d+)笔\n交易成功总金额：(\\d+\\.\\d\\d)元");
		Matcher before = shown.matcher(message(dialogAfter(summary::performClick)));
		assertTrue(before.matches());
		// A second paid order of 3.00 must raise the count by one and the sum by 3.00; for
		// example, 2 and 5.00 become 3 and 8.00.
		order("13900000001", "3.00", true);
		// The button drawn before the new order is clicked again, and the dialog is still expected
		// to include that order.
		AlertDialog dialog = dialogAfter(summary::performClick);
		assertEquals("当日总况", shadowOf(dialog).getTitle().toString());
		Matcher after = shown.matcher(message(dialog));
		assertTrue(after.matches());
		assertEquals(Integer.parseInt(before.group(1)) + 1, Integer.parseInt(after.group(1)));
		assertEquals(new BigDecimal(before.group(2)).add(new BigDecimal("3.00")), new BigDecimal(after.group(2)));
	}

	@Test
	public void detailOfAWaitingOrderContinuesPaying() throws Exception {
		MainActivity main = App.loginAdmin();
		// The unpaid order becomes the newest, so openNewest opens its detail screen.
		String no = order("13900000003", "2.50", false);
		OrderDetailActivity detail = openNewest(main);
		View d = detail.getWindow().getDecorView();
		assertEquals(no, text(d, R.id.textViewOrderNoTxt));
		assertEquals("13900000003", text(d, R.id.textViewPhoneNoTxt));
		assertEquals("2.50元", text(d, R.id.textViewPayAmtTxt));
		assertEquals("待支付", text(d, R.id.textViewOrderStsTxt));
		assertEquals(color(R.color.text_color_order_states_red),
				((TextView) d.findViewById(R.id.textViewOrderStsTxt)).getCurrentTextColor());
		// The deal time is today's date followed by a time of day.
		assertTrue(text(d, R.id.textViewDealTimeTxt).matches(today("yyyy-MM-dd") + " \\d\\d:\\d\\d:\\d\\d"));
		// The refund entry is hidden for an order that is not paid.
		assertEquals(View.GONE, d.findViewById(R.id.textViewOperateTxt).getVisibility());
		// the amount row shows and hides the breakdown
		d.findViewById(R.id.relativeLayoutPayAmt).performClick();
		assertEquals(View.VISIBLE, d.findViewById(R.id.relativeLayoutCashPayAmt).getVisibility());
		assertEquals("0.00元", text(d, R.id.textViewPayCashAmtTxt));
		d.findViewById(R.id.relativeLayoutPayAmt).performClick();
		assertEquals(View.GONE, d.findViewById(R.id.relativeLayoutVchPayAmt).getVisibility());

		// Continuing to pay opens the waiting screen with the order number and the wait flag.
		d.findViewById(R.id.buttonGoOnPay).performClick();
		Intent pay = App.nextIntent();
		assertEquals(WaitPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(no, pay.getStringExtra(SysUtils.gotoPayOrderNoKey));
		assertEquals(SysUtils.gotoPayWaitKey, pay.getStringExtra(SysUtils.gotoPayFlagKey));
		// A probe with only the order number set is passed to the local DAO query, and exactly one
		// stored row is expected for the order.
		OrderResp where = new OrderResp();
		where.setMercOrdNo(no);
		List<OrderResp> stored = DatabaseManager.getInstance(detail).getOrderDao()
				.query(where, OrderResp.class, null, null, null);
		assertEquals(1, stored.size());
	}

	@Test
	public void detailOfAPaidOrderOffersTheRefund() throws Exception {
		MainActivity main = App.loginAdmin();
		String no = order("13900000001", "1.20", true);
		OrderDetailActivity detail = openNewest(main);
		View d = detail.getWindow().getDecorView();
		assertEquals("支付成功", text(d, R.id.textViewOrderStsTxt));
		// For a paid order, the amount is also shown in green.
		assertEquals(color(R.color.text_color_order_states_green),
				((TextView) d.findViewById(R.id.textViewPayAmtTxt)).getCurrentTextColor());
		assertTrue(text(d, R.id.textViewPayTimeTxt).matches(today("yyyy-MM-dd") + " \\d\\d:\\d\\d:\\d\\d"));
		assertEquals(View.GONE, d.findViewById(R.id.buttonGoOnPay).getVisibility());
		// The operate text opens the reversal screen with the order number and the customer's
		// mobile.
		d.findViewById(R.id.textViewOperateTxt).performClick();
		Intent refund = App.nextIntent();
		assertEquals(OrderReversalActivity.class.getName(), refund.getComponent().getClassName());
		assertEquals(no, refund.getStringExtra(SysUtils.gotoReversalOrderNoKey));
		assertEquals("13900000001", refund.getStringExtra(SysUtils.gotoReversalMblNoKey));
	}

	static OrderItemResp item(String date, String time, String mobile) {
		// An item holding only a date, a time and a mobile, attached to a new, empty list
		// response.
		OrderItemResp item = new OrderItemResp(new QueryOrderListResp());
		item.setCreDt(date);
		item.setCreTm(time);
		item.setUsrMblNo(mobile);
		return item;
	}

	/** Each group row: its date, then the mobiles of its orders. */
	static List<String> groups(OrderListActivity screen, List<OrderItemResp> orders) {
		// A separate adapter on the screen is given the list directly, so grouping is tested
		// without any server query.
		OrderListAdapter adapter = new OrderListAdapter(screen);
		adapter.setOrderList(orders, null);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list(screen));
			// Each entry is the group's date followed by the mobiles of its rows, separated by
			// spaces.
			StringBuilder b = new StringBuilder(text(row, R.id.textViewOrderDate));
			for (int j = 0; j < rows(row).getChildCount(); j++)
				b.append(' ').append(text(rows(row).getChildAt(j), R.id.textViewMobile));
			shown.add(b.toString());
		}
		return shown;
	}

	@Test
	public void ordersAreGroupedByDateNewestFirst() throws Exception {
		App.server();
		OrderListActivity screen = App.launch(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class));
		String day = today("yyyyMMdd");
		// Dates are shown as yyyy-MM-dd and groups run newest first; within one day the later time
		// comes first, so 100002 precedes 100001 and 235959 precedes 000001.
		assertEquals(Arrays.asList(today("yyyy-MM-dd") + " a b", "2024-01-02 c", "2024-01-01 d e"),
				groups(screen, Arrays.asList(item(day, "100002", "a"), item(day, "100001", "b"),
						item("20240102", "090000", "c"), item("20240101", "235959", "d"), item("20240101", "000001", "e"))));
		// Dates from different months form separate groups, still newest first.
		assertEquals(Arrays.asList("2023-12-31 c", "2023-11-30 d"),
				groups(screen, Arrays.asList(item("20231231", "090000", "c"), item("20231130", "090000", "d"))));
		// A single item makes a single group.
		assertEquals(Arrays.asList("2024-01-01 c"), groups(screen, Arrays.asList(item("20240101", "090000", "c"))));
	}

	@Test
	public void timeScopesEndTodayAndStartAtTheirRange() {
		DateFormatUtil dates = DateFormatUtil.getInstance();
		String day = today("yyyyMMdd");
		TimeScope scope = dates.getTimeScopeByState(SysUtils.queryRangeToday);
		// The today scope starts and ends on today.
		assertEquals(day + "-" + day, scope.getBeginDate() + "-" + scope.getEndDate());
		scope = dates.getTimeScopeByState(SysUtils.queryRangeCurrentMonth);
		// The current-month scope starts on day 01 of today's year and month and ends today.
		assertEquals(day.substring(0, 6) + "01-" + day, scope.getBeginDate() + "-" + scope.getEndDate());
		scope = dates.getTimeScopeByState(SysUtils.queryRangeThreeMonth);
		Calendar from = Calendar.getInstance();
		from.add(Calendar.MONTH, -3);
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(from.getTime()) + "-" + day,
				scope.getBeginDate() + "-" + scope.getEndDate());
		// A null state gives no scope.
		assertNull(dates.getTimeScopeByState(null));
	}
}
