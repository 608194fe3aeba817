/*
 * Robolectric tests that drive the refund screen for an order. openRefund reaches it through the
 * newest order's detail screen. The other helpers press confirm, read a field, or type a password
 * on the screen's own digit keyboard. Each test logs in as admin and creates an order first, so
 * every refund is checked against that order's refundable amount. The tests cover the input checks
 * in the order the screen applies them, a refund the server accepts, one it refuses, recovery from
 * an expired session, and orders with nothing to refund or no record at all.
 */
package com.brinofen.ypos.activity;

import static com.brinofen.ypos.App.dialogAfter;
import static com.brinofen.ypos.App.message;
import static com.brinofen.ypos.App.text;
import static com.brinofen.ypos.activity.OrderListTest.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.brinofen.ypos.App;
import com.brinofen.ypos.R;
import com.brinofen.ypos.sys.SysUtils;

@RunWith(RobolectricTestRunner.class)
public class OrderReversalTest {

	/** From the order list: the newest order's detail, then its refund link. */
	static OrderReversalActivity openRefund(MainActivity main) throws Exception {
		// The detail screen's operate link is what leads to the refund screen, and the click must
		// start an OrderReversalActivity for App.next to hand back.
		OrderListTest.openNewest(main).findViewById(R.id.textViewOperateTxt).performClick();
		return App.next(OrderReversalActivity.class);
	}

	static String confirm(OrderReversalActivity screen) {
		// Presses confirm and returns the message of the dialog that the press brings up; each
		// input check reports its refusal this way.
		return message(dialogAfter(() -> screen.findViewById(R.id.buttonConfirmReversal).performClick()));
	}

	static EditText field(OrderReversalActivity screen, int id) {
		return (EditText) screen.findViewById(id);
	}

	/** Taps the password field and types on the digit keyboard that comes up. */
	static void typePassword(OrderReversalActivity screen, String digits) {
		View password = screen.findViewById(R.id.editTextPasswords);
		// A lone ACTION_UP touch is enough to bring up the digit keyboard, as the visibility
		// assertion right after checks.
		password.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		KeyboardView keyboard = (KeyboardView) screen.findViewById(R.id.keyboard_view);
		assertEquals(View.VISIBLE, keyboard.getVisibility());
		// The keyboard's listener is fetched by reflection and fed each character as its key code,
		// so '1' sends 49. The digits go in as if typed, without working out where the keys sit.
		KeyboardView.OnKeyboardActionListener keys = ReflectionHelpers.callInstanceMethod(keyboard,
				"getOnKeyboardActionListener");
		for (char c : digits.toCharArray())
			keys.onKey(c, null);
	}

	@Test
	public void refundChecksItsInputThenRefunds() throws Exception {
		MainActivity main = App.loginAdmin();
		String no = order("13900000001", "5.00", true);
		OrderReversalActivity screen = openRefund(main);
		// The refundable amount appears only once it has loaded, so the test waits for the full
		// 5.00 of the order before checking anything else.
		App.waitFor(() -> "5.00元".equals(text(screen.getWindow().getDecorView(), R.id.textViewCanReversalAmtTxt)));
		assertEquals("30天", text(screen.getWindow().getDecorView(), R.id.textViewCanReversalTimeTxt));

		EditText amt = field(screen, R.id.editTextAmt);
		// The checks come in a fixed order: no amount, then a malformed one (seven integer digits
		// or a lone minus), then zero, then more than the 5.00 that can be refunded.
		assertEquals("请输入退款金额", confirm(screen));
		amt.setText("1234567");
		assertEquals("请输入正确的金额", confirm(screen));
		amt.setText("-");
		assertEquals("请输入正确的金额", confirm(screen));
		amt.setText("0");
		assertEquals("金额必须大于0", confirm(screen));
		amt.setText("6");
		assertEquals("退款金额不能大于可退款金额", confirm(screen));
		// Focusing the amount and then the reason makes the screen pad the amount when it loses
		// focus, so 2.5 becomes 2.50.
		amt.requestFocus();
		amt.setText("2.5");
		field(screen, R.id.editTextReason).requestFocus();
		assertEquals("2.50", amt.getText().toString());
		field(screen, R.id.editTextReason).setText("顾客退货");
		// With a valid amount and a reason, the password is checked next: first that it is
		// present, then that it has at least six digits.
		assertEquals("请输入密码", confirm(screen));
		typePassword(screen, "123");
		assertEquals("密码长度不能少于6位", confirm(screen));
		// Typing appends to what is already there, so 123 followed by 456 gives 123456, as the
		// next assertion shows.
		typePassword(screen, "456");
		assertEquals("123456", field(screen, R.id.editTextPasswords).getText().toString());

		// A valid form now asks for confirmation instead of reporting an error, and the positive
		// button submits the refund.
		AlertDialog sure = dialogAfter(() -> screen.findViewById(R.id.buttonConfirmReversal).performClick());
		assertEquals("确定要提交退款吗？", message(sure));
		sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		OrderReversalResultActivity result = App.next(OrderReversalResultActivity.class);
		View r = result.getWindow().getDecorView();
		assertEquals("退款成功", text(r, R.id.textViewSuccessPayTips));
		assertEquals("13900000001", text(r, R.id.textViewPhoneNoTxt));
		assertEquals("2.50", text(r, R.id.textViewAmtTxt));
		assertEquals("顾客退货", text(r, R.id.textViewReasonTxt));
		assertEquals(View.GONE, r.findViewById(R.id.linearLayoutFaildReasonText).getVisibility());
		// The request recorded for this order under 900150 must carry the refund amount as 2.50,
		// and the password must not appear in it as typed.
		String sent = OrderListTest.lastRequest("900150", no);
		assertTrue(sent.contains("<REFUNDAMT>2.50</REFUNDAMT>"));
		assertFalse(sent.contains("<PAYPSW>123456</PAYPSW>"));

		// From a successful refund, the query-records button goes back to MainActivity with the
		// extra that selects its query action.
		r.findViewById(R.id.buttonQueryRecord).performClick();
		Intent records = App.nextIntent();
		assertEquals(MainActivity.class.getName(), records.getComponent().getClassName());
		assertEquals(SysUtils.gotoMainActionQuery, records.getStringExtra(SysUtils.gotoMainActionKey));
	}

	@Test
	public void refusedRefundShowsTheReason() throws Exception {
		MainActivity main = App.loginAdmin();
		order("13900000001", "1.00", true);
		OrderReversalActivity screen = openRefund(main);
		App.waitFor(() -> "1.00元".equals(text(screen.getWindow().getDecorView(), R.id.textViewCanReversalAmtTxt)));
		// One yuan refunds the whole 1.00. The password 654321 is refused by the server, so the
		// result screen reports failure and shows the server's reason.
		field(screen, R.id.editTextAmt).setText("1");
		typePassword(screen, "654321");
		dialogAfter(() -> screen.findViewById(R.id.buttonConfirmReversal).performClick())
				.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		View r = App.next(OrderReversalResultActivity.class).getWindow().getDecorView();
		assertEquals("退款失败", text(r, R.id.textViewSuccessPayTips));
		assertEquals("密码错误", text(r, R.id.textViewFaildReasonTxt));
		// From a failed refund, the create-order button returns to MainActivity and asks for its
		// order action.
		r.findViewById(R.id.buttonCreateOrder).performClick();
		assertEquals(SysUtils.gotoMainActionOrder, App.nextIntent().getStringExtra(SysUtils.gotoMainActionKey));
	}

	@Test
	public void sessionErrorLogsInAndReturnsToTheOrder() throws Exception {
		MainActivity main = App.loginAdmin();
		String no = order("13900000001", "1.00", true);
		OrderDetailActivity detail = OrderListTest.openNewest(main);
		// The session is expired only after the detail screen has loaded, so the session error
		// comes up once the refund screen opens.
		OrderListTest.expireSession();
		detail.findViewById(R.id.textViewOperateTxt).performClick();
		App.next(OrderReversalActivity.class);
		// After logging in again, the app must reopen the refund screen with the same order number
		// and mobile number in its extras.
		App.relogin();
		Intent again = App.nextIntent();
		assertEquals(OrderReversalActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(no, again.getStringExtra(SysUtils.gotoReversalOrderNoKey));
		assertEquals("13900000001", again.getStringExtra(SysUtils.gotoReversalMblNoKey));
	}

	@Test
	public void orderWithNothingToRefundOrNoRefundInfoAndAmountPadding() throws Exception {
		App.loginAdmin();
		// The refund screen is launched directly with only an order number, without going through
		// the detail screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderReversalActivity.class);
		intent.putExtra(SysUtils.gotoReversalOrderNoKey, order("13900000001", "1.00", false));
		OrderReversalActivity screen = App.launch(intent);
		// An order created with false as the last argument has no refundable amount, which the
		// screen reports in a dialog. Even a valid amount is then stopped on confirm with the
		// message that no refunds are left.
		App.dialog("该订单没有可退款金额");
		EditText amt = field(screen, R.id.editTextAmt);
		amt.setText("1");
		assertEquals("该订单已没有可退款次数", confirm(screen));
		// Padding on focus loss: a trailing point gets two zeros, leading zeros are dropped (007.5
		// gives 7.50), zero becomes 0.00, and two decimals stay as they are.
		String[][] cases = { { "5.", "5.00" }, { "007.5", "7.50" }, { "0", "0.00" }, { "12.34", "12.34" } };
		for (String[] c : cases) {
			amt.requestFocus();
			amt.setText(c[0]);
			field(screen, R.id.editTextReason).requestFocus();
			assertEquals(c[1], amt.getText().toString());
		}
		// The reason counts down as it is typed: these twelve characters leave three, so the
		// reason is limited to fifteen.
		field(screen, R.id.editTextReason).setText("十二个字的退款原因写在这");
		assertEquals("还可输入3字", text(screen.getWindow().getDecorView(), R.id.textViewReasonTips));

		// The same intent is reused with an order number the server does not know. This gives a
		// not-found dialog, and confirm gives the same refusal as before.
		intent.putExtra(SysUtils.gotoReversalOrderNoKey, "NOSUCHORDER");
		OrderReversalActivity unknown = App.launch(intent);
		App.dialog("订单不存在");
		field(unknown, R.id.editTextAmt).setText("1");
		assertEquals("该订单已没有可退款次数", confirm(unknown));
	}
}
