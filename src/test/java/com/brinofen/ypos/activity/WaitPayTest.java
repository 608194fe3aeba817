/*
 * Robolectric tests for the screen that waits for a customer's payment and for the result screen
 * that follows it. waitFor places an order through TakePaymentTest from a fresh login. code reads
 * the verification code from the mock server's last SMS to that number, and pay submits a code.
 * The tests cover paying with the SMS code, resending it with its countdown, an over-limit order,
 * an expired session, a countdown that resumes from the send time stored with the order, and how
 * the result screen shows each order status.
 */
package com.brinofen.ypos.activity;

import static com.brinofen.ypos.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.brinofen.ypos.App;
import com.brinofen.ypos.R;
import com.brinofen.ypos.dao.DatabaseManager;
import com.brinofen.ypos.resp.OrderResp;
import com.brinofen.ypos.resp.PayResultResp;
import com.brinofen.ypos.sys.SysUtils;
import com.brinofen.ypos.sys.YPosApplication;

/** Waiting for payment and the payment result screen. */
@RunWith(RobolectricTestRunner.class)
public class WaitPayTest {

	/** From the app's start: logs in, orders that amount from that customer and shows the waiting screen. */
	static WaitPayActivity waitFor(String amount, String mobile) throws Exception {
		TakePaymentTest.order(TakePaymentTest.cashTab(), amount, mobile);
		return App.next(WaitPayActivity.class);
	}

	static String code(String mobile) throws Exception {
		// The code is the first six characters of the last SMS to that number, which
		// TakePaymentTest checks are digits.
		return App.server().lastSms(mobile).substring(0, 6);
	}

	static void pay(WaitPayActivity wait, String code) {
		((EditText) wait.findViewById(R.id.editTextSmsVerCode)).setText(code);
		wait.findViewById(R.id.buttonSubmit).performClick();
		App.idle();
	}

	@Test
	public void smsCodeOfSixDigitsPaysAndShowsTheResult() throws Exception {
		WaitPayActivity wait = waitFor("12.50", "13900000001");
		assertEquals(View.VISIBLE, wait.findViewById(R.id.relativeLayoutBySms).getVisibility());
		// Five digits, the code without its first, are refused with the message that the code must
		// not be empty.
		pay(wait, code("13900000001").substring(1));
		assertEquals("短信验证码不能为空", App.dialogMessage());
		pay(wait, code("13900000001"));
		// With the right code the waiting screen finishes, and the result shows success with no
		// continue-pay button.
		OrderResultActivity result = App.next(OrderResultActivity.class);
		assertTrue(wait.isFinishing());
		assertEquals("支付成功", text(result, R.id.textViewSuccessPayTips));
		assertEquals("12.50元", text(result, R.id.textViewAmtTxt));
		assertEquals(View.GONE, result.findViewById(R.id.buttonContinuPay).getVisibility());
	}

	@Test
	public void resultButtonThenContinuePaySendsTheCodeAgainWithCountdown() throws Exception {
		WaitPayActivity wait = waitFor("2.00", "13900000002");
		String first = code("13900000002");
		// The client's result button shows the order still waiting. Continue-pay then reopens the
		// waiting screen, which sends a fresh code.
		wait.findViewById(R.id.buttonResultByClient).performClick();
		OrderResultActivity result = App.next(OrderResultActivity.class);
		assertEquals("等待付款", text(result, R.id.textViewSuccessPayTips));
		assertEquals(View.GONE, result.findViewById(R.id.buttonQueryRecords).getVisibility());
		result.findViewById(R.id.buttonContinuPay).performClick();
		wait = App.next(WaitPayActivity.class);
		assertEquals("短信已重新发送", ShadowToast.getTextOfLatestToast());
		assertNotEquals(first, code("13900000002"));
		// one countdown at a time: down one a second
		long before = wait.countdownSeconds;
		// countdownSeconds is read straight from the screen. Over four seconds it must drop by 2
		// to 5, which allows for timer drift but not the drop of about 8 that two running
		// countdowns would give.
		Thread.sleep(4000);
		long fell = before - wait.countdownSeconds;
		assertTrue("fell " + fell, fell >= 2 && fell <= 5);
		pay(wait, code("13900000002"));
		assertEquals("支付成功", text(App.next(OrderResultActivity.class), R.id.textViewSuccessPayTips));
	}

	@Test
	public void overLimitOrderHidesTheSmsArea() throws Exception {
		// At 1500.00 the order is over the limit, so the SMS area and its divider line are hidden.
		WaitPayActivity wait = waitFor("1500.00", "13900000001");
		assertEquals(View.GONE, wait.findViewById(R.id.relativeLayoutBySms).getVisibility());
		assertEquals(View.GONE, wait.findViewById(R.id.viewSecondLine).getVisibility());
	}

	@Test
	public void sessionErrorGoesToLoginAndBackToThisOrder() throws Exception {
		WaitPayActivity wait = waitFor("3.00", "13900000002");
		((YPosApplication) RuntimeEnvironment.getApplication()).setSessionId("expired");
		wait.findViewById(R.id.buttonResultByClient).performClick();
		// After logging in again, the next intent must carry this order's number so the waiting
		// screen reopens for it.
		App.relogin();
		assertEquals(wait.mercOrdNo, App.nextIntent().getStringExtra(SysUtils.gotoPayOrderNoKey));
	}

	/** The resend button counts down the 30 seconds from the stored send time, then sends again. */
	@Test
	public void countdownRunsFromTheStoredSendTime() throws Exception {
		WaitPayActivity wait = waitFor("4.00", "13900000002");
		OrderResp sent = new OrderResp();
		sent.setMercOrdNo(wait.mercOrdNo);
		sent.setOverrunFlag("0");
		// Stores the order's creation time as 26 seconds ago in yyyyMMddHHmmss form, with overrun
		// flag 0, so a reopened screen has about 30 − 26 = 4 seconds of its countdown left.
		sent.setCreDt(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(new Date().getTime() - 26000)));
		OrderResp where = new OrderResp();
		where.setMercOrdNo(wait.mercOrdNo);
		DatabaseManager.getInstance(wait).getOrderDao().update(sent, where);
		Intent again = new Intent(wait, WaitPayActivity.class).putExtra(SysUtils.gotoPayOrderNoKey, wait.mercOrdNo);
		// Launched afresh for the same order, the screen must take its countdown from the stored
		// time rather than start a full 30 seconds.
		WaitPayActivity reopened = App.launch(again);
		View button = reopened.findViewById(R.id.buttonSmsMblNo);
		assertFalse(button.isClickable());
		// Since a second may pass between steps, 1 to 4 seconds left is accepted. The button then
		// becomes clickable with the resend label.
		App.waitFor(() -> text(reopened, R.id.buttonSmsMblNo).matches("[1-4]秒后重新获取"));
		App.waitFor(button::isClickable);
		assertEquals("重新获取短信", text(reopened, R.id.buttonSmsMblNo));
		String first = code("13900000002");
		button.performClick();
		// Resending starts a new 30-second countdown, so any value from 20 to 29 shows the
		// countdown has restarted.
		App.waitFor(() -> text(reopened, R.id.buttonSmsMblNo).matches("2\\d秒后重新获取"));
		assertEquals("短信已重新发送", ShadowToast.getTextOfLatestToast());
		assertNotEquals(first, code("13900000002"));
	}

	static OrderResultActivity result(String status, String payFlag) throws Exception {
		// Opens the result screen for order N1 with a result object built from the given status
		// and pay flag and a fixed fail reason.
		PayResultResp resp = new PayResultResp();
		resp.setOrdSts(status);
		resp.setPayFlag(payFlag);
		resp.setFailReason("余额不足");
		return App.launch(new Intent(RuntimeEnvironment.getApplication(), OrderResultActivity.class)
				.putExtra(SysUtils.gotoOrderStsOrderNoKey, "N1").putExtra(SysUtils.gotoOrderStsObjKey, resp));
	}

	@Test
	public void resultScreenByStatus() throws Exception {
		// status, pay flag: text, image, fail reason shown, continue-pay shown, records shown
		Object[][] cases = { { "BB", null, "等待付款", R.drawable.win, false, true, false },
				{ "BD", null, "支付成功", R.drawable.win, false, false, true },
				{ "BE", "1", "订单已关闭", R.drawable.lost, true, true, false },
				{ "BE", "0", "订单已关闭", R.drawable.lost, true, false, true },
				{ "BF", "1", "订单已超时", R.drawable.lost, true, true, false },
				{ "BF", null, "订单已超时", R.drawable.lost, true, false, true },
				{ "RR", null, "退款处理中", R.drawable.win, false, false, true },
				{ "RQ", null, "退款申请已受理", R.drawable.win, false, false, true },
				{ "RP", null, "已部分退款", R.drawable.win, false, false, true },
				{ "RF", null, "已全额退款", R.drawable.win, false, false, true } };
		// On a closed or timed-out order, pay flag 1 offers continue-pay instead of records, while
		// flag 0 or null offers records. Success and the refund states offer only records.
		for (Object[] c : cases) {
			OrderResultActivity result = result((String) c[0], (String) c[1]);
			// Each assertion carries status/flag so that a failure names its case.
			String at = c[0] + "/" + c[1];
			assertEquals(at, c[2], text(result, R.id.textViewSuccessPayTips));
			assertEquals(at, c[3], shadowOf(((android.widget.ImageView) result.findViewById(R.id.imageViewWin))
					.getDrawable()).getCreatedFromResId());
			assertEquals(at, c[4], result.findViewById(R.id.textViewFailReasonTxt).getVisibility() == View.VISIBLE);
			assertEquals(at, c[5], result.findViewById(R.id.buttonContinuPay).getVisibility() == View.VISIBLE);
			assertEquals(at, c[6], result.findViewById(R.id.buttonQueryRecords).getVisibility() == View.VISIBLE);
		}
		// A closed order shows the fail reason carried in the result object.
		assertEquals("余额不足", text(result("BE", "0"), R.id.textViewFailReasonTxt));
	}

	@Test
	public void resultButtonsOpenTheMainPageOrTheWaitingScreen() throws Exception {
		App.loginAdmin();
		// The records button opens the main screen on the query tab, and the new-order button
		// opens it on the cash tab.
		result("BD", null).findViewById(R.id.buttonQueryRecords).performClick();
		assertEquals("查询订单", App.next(MainActivity.class).getTabHost().getCurrentTabTag());
		result("BD", null).findViewById(R.id.buttonNewOrder).performClick();
		assertEquals("收银台", App.next(MainActivity.class).getTabHost().getCurrentTabTag());
		// no result object: a toast, and the waiting screen asks for a fresh code
		App.launch(new Intent(RuntimeEnvironment.getApplication(), OrderResultActivity.class)
				.putExtra(SysUtils.gotoOrderStsOrderNoKey, "N2"));
		assertEquals("查询支付结果失败", ShadowToast.getTextOfLatestToast());
		// The waiting screen's intent must carry N2 under the pay-order key and the wait flag.
		Intent wait = App.nextIntent();
		assertEquals("N2", wait.getStringExtra(SysUtils.gotoPayOrderNoKey));
		assertEquals(SysUtils.gotoPayWaitKey, wait.getStringExtra(SysUtils.gotoPayFlagKey));
	}
}
