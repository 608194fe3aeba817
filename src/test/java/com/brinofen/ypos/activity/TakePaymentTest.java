/*
 * Robolectric tests for the cash tab where payment is taken. They cover the amount's money format
 * and its Chinese capitals, the remark counter, the digit keyboard, the input checks and their
 * order, orders to a mobile number or paid at once with a payment code, recovery from an expired
 * session, and the barcode scanner. cashTab logs in as admin and opens the tab. submit fills the
 * form and presses submit, and order also confirms; WaitPayTest builds on order. Touches are sent
 * as DOWN and UP pairs, and the scanner test points the ypos.camera.image property at a generated
 * CODE_128 image.
 */
package com.brinofen.ypos.activity;

import static com.brinofen.ypos.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.brinofen.ypos.App;
import com.brinofen.ypos.R;
import com.brinofen.ypos.sys.YPosApplication;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

/** Taking payment: the form, its checks, an order by SMS or a barcode payment, the scanner. */
@RunWith(RobolectricTestRunner.class)
public class TakePaymentTest {

	/**
	 * Appends one character at a time so the field's watchers see each keystroke as typing would,
	 * where setText replaces the whole text at once.
	 */
	static void type(EditText field, String keys) {
		for (char c : keys.toCharArray()) {
			field.append(String.valueOf(c));
		}
	}

	/** Fills the form and presses submit; returns the message of the dialog that follows. */
	static String submit(InputInfoActivity input, String amount, String number, String remark) {
		((EditText) input.findViewById(R.id.editTextAmt)).setText(amount);
		((EditText) input.findViewById(R.id.editTextMblNo)).setText(number);
		((EditText) input.findViewById(R.id.editTextNotice)).setText(remark);
		// The looper is idled so that any dialog the press posts is showing before its message is
		// read.
		input.findViewById(R.id.buttonSubmit).performClick();
		App.idle();
		return App.dialogMessage();
	}

	/** Submits the form and confirms the order. */
	static void order(InputInfoActivity input, String amount, String number) {
		submit(input, amount, number, "");
		// The confirmation's positive button places the order.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	static InputInfoActivity cashTab() throws Exception {
		return App.tab(App.loginAdmin(), "收银台");
	}

	@Test
	public void amountKeepsMoneyFormatWithCapitalsAndRemarkCountsDown() throws Exception {
		InputInfoActivity input = cashTab();
		EditText amount = (EditText) input.findViewById(R.id.editTextAmt);
		assertEquals("还可输入50字", text(input, R.id.textViewLeftLength));
		// A third decimal is refused, so 12.567 stays 12.56, and the capitals line reads it as
		// yuan, jiao and fen.
		type(amount, "12.567");
		assertEquals("12.56", amount.getText().toString());
		assertEquals("壹拾贰元伍角陆分", text(input, R.id.textViewAmtChinese));
		amount.setText("19.99");
		assertEquals("壹拾玖元玖角玖分", text(input, R.id.textViewAmtChinese));
		amount.setText("1.88");
		assertEquals("壹元捌角捌分", text(input, R.id.textViewAmtChinese));
		// Two characters of remark take the count from 50 down to 48.
		type((EditText) input.findViewById(R.id.editTextNotice), "午餐");
		assertEquals("还可输入48字", text(input, R.id.textViewLeftLength));
	}

	@Test
	public void digitKeyboardTypesTheNumber() throws Exception {
		InputInfoActivity input = cashTab();
		EditText number = (EditText) input.findViewById(R.id.editTextMblNo);
		// A touch on the number field brings up the digit keyboard.
		touch(number);
		KeyboardView keyboard = (KeyboardView) input.findViewById(R.id.keyboard_view);
		assertEquals(View.VISIBLE, keyboard.getVisibility());
		App.idle();
		// Each code is looked up on the keyboard and touched at its key's centre. 1, 3 and 9 are
		// typed, delete removes the 9, and 8 is added, giving 138. Cancel then hides the keyboard
		// as INVISIBLE, not GONE.
		for (int code : new int[] { '1', '3', '9', Keyboard.KEYCODE_DELETE, '8', Keyboard.KEYCODE_CANCEL }) {
			for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
				if (key.codes[0] == code) {
					touch(keyboard, key.x + key.width / 2, key.y + key.height / 2);
				}
			}
		}
		assertEquals("138", number.getText().toString());
		assertEquals(View.INVISIBLE, keyboard.getVisibility());
	}

	static void touch(View view) {
		touch(view, 1, 1);
	}

	static void touch(View view, int x, int y) {
		// Both events share one down time and the UP follows 50 ms later, so the pair reads as one
		// short press at the given point.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void confirmedOrderIsStoredAndWaitsForPayment() throws Exception {
		InputInfoActivity input = cashTab();
		// The confirmation lists amount, number and remark, with (无), meaning none, for an empty
		// remark. Confirming clears the amount field and opens the waiting screen.
		assertEquals("金额:12.50元\n号码:13900000001\n备注:(无)", submit(input, "12.50", "13900000001", ""));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		WaitPayActivity wait = App.next(WaitPayActivity.class);
		assertEquals("", text(input, R.id.editTextAmt));
		// the order was stored with its time, so the resend button waits out its 30 seconds
		assertFalse(wait.findViewById(R.id.buttonSmsMblNo).isClickable());
		// The SMS to the customer must start with six digits followed by a non-digit.
		assertTrue(App.server().lastSms("13900000001").matches("\\d{6}\\D.*"));
	}

	@Test
	public void barcodePaysAtOnceAndShowsTheResult() throws Exception {
		InputInfoActivity input = cashTab();
		// A number in groups of three is taken as a payment code, not a mobile number, so the
		// order is paid at once and the result shows success with the payer's mobile number.
		order(input, "1.00", "280 000 000 000 000 001");
		OrderResultActivity result = App.next(OrderResultActivity.class);
		assertEquals("支付成功", text(result, R.id.textViewSuccessPayTips));
		assertEquals("1.00元", text(result, R.id.textViewAmtTxt));
		assertEquals("13900000001", text(result, R.id.textViewMblNoTxt));
	}

	@Test
	public void checkInputMessages() throws Exception {
		InputInfoActivity input = cashTab();
		// An empty or nine-digit number is refused, as is an amount that is empty, zero, or has
		// seven integer digits.
		assertEquals("请输入正确的手机号或付款码", submit(input, "1.00", "", ""));
		assertEquals("请输入正确的手机号或付款码", submit(input, "1.00", "139000000", ""));
		assertEquals("请输入正确的金额", submit(input, "", "13900000001", ""));
		assertEquals("请输入正确的金额", submit(input, "0.00", "13900000001", ""));
		assertEquals("金额格式不正确，最多6位整数、2位小数", submit(input, "1234567", "13900000001", ""));
		// the remark's check comes before all others
		assertEquals("备注只能包含汉字、字母、数字和标点", submit(input, "", "", "a#b"));
		// A minus amount is refused. A 16-digit number passes as a payment code, 0.5 is shown
		// unpadded, and the remark keeps its Chinese punctuation.
		assertEquals("请输入正确的金额", submit(input, "-5", "13900000001", ""));
		assertEquals("金额:0.5元\n号码:6200000000000001\n备注:午餐，饮料。", submit(input, "0.5", "6200000000000001", "午餐，饮料。"));
	}

	@Test
	public void formatAmountOnFocusLoss() throws Exception {
		InputInfoActivity input = cashTab();
		EditText amount = (EditText) input.findViewById(R.id.editTextAmt);
		// Padding on focus loss: a whole number or a trailing point gets .00, one decimal gets a
		// second zero, and two decimals or an empty field stay as they are.
		String[][] cases = { { "8", "8.00" }, { "8.", "8.00" }, { "8.5", "8.50" }, { "0", "0.00" }, { "8.55", "8.55" },
				{ "", "" } };
		for (String[] c : cases) {
			amount.setText(c[0]);
			amount.requestFocus();
			input.findViewById(R.id.editTextNotice).requestFocus();
			assertEquals(c[1], amount.getText().toString());
		}
	}

	@Test
	public void moneyWatcherRefusesBadInput() throws Exception {
		InputInfoActivity input = cashTab();
		EditText amount = (EditText) input.findViewById(R.id.editTextAmt);
		// A leading point is dropped and a second point is refused, so typing 10.0. keeps 10.0,
		// which reads as 壹拾元整 (ten yuan exactly).
		type(amount, ".");
		assertEquals("", amount.getText().toString());
		type(amount, "10.0.");
		assertEquals("10.0", amount.getText().toString());
		assertEquals("壹拾元整", text(input, R.id.textViewAmtChinese));
		// Zeros inside the number read as a single 零: 2005.07 gives 贰仟零伍元柒分, with no jiao written.
		amount.setText("2005.07");
		assertEquals("贰仟零伍元柒分", text(input, R.id.textViewAmtChinese));
	}

	@Test
	public void sessionErrorGoesToLoginAndBackToThisTab() throws Exception {
		InputInfoActivity input = cashTab();
		((YPosApplication) RuntimeEnvironment.getApplication()).setSessionId("expired");
		// With a session id the server does not accept, the order hits a session error. After
		// logging in again, the main screen returns to the cash tab.
		order(input, "1.00", "13900000001");
		assertEquals("收银台", App.relogin().getTabHost().getCurrentTabTag());
	}

	@Test
	public void scanFillsTheNumberInGroupsOfThree() throws Exception {
		InputInfoActivity input = cashTab();
		// An 18-digit payment code is drawn as a CODE_128 barcode pixel by pixel, black where the
		// matrix is set and white elsewhere, then saved as a PNG.
		File png = File.createTempFile("barcode", ".png");
		png.deleteOnExit();
		BitMatrix matrix = new MultiFormatWriter().encode("280000000000000002", BarcodeFormat.CODE_128, 400, 120);
		BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
			}
		}
		ImageIO.write(image, "png", png);
		System.setProperty("ypos.camera.image", png.getPath());
		// the sound on, as a user has it: the host's MediaPlayer is told what the beep is
		assertEquals(AudioManager.RINGER_MODE_NORMAL,
				((AudioManager) input.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
		// Every media source is given a 200 ms duration and no preparation delay, so the beep can
		// be prepared under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		try {
			input.findViewById(R.id.buttonGetMobile).performClick();
			Intent scan = App.nextIntent();
			// The scan intent is launched by hand, since Robolectric records a started activity
			// rather than starting it.
			MipcaActivityCapture capture = App.launch(scan);
			// the preview surface appears (Robolectric's SurfaceView never makes one)
			SurfaceHolder holder = ((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder();
			for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) capture.findViewById(R.id.preview_view))
					.getFakeSurfaceHolder().getCallbacks()) {
				callback.surfaceCreated(holder);
			}
			// Once the capture screen has decoded the barcode it finishes. Its result code and
			// intent are then fed back to the cash tab, which must fill the number in groups of
			// three.
			App.waitFor(capture::isFinishing);
			shadowOf(input).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
			assertEquals("280 000 000 000 000 002", text(input, R.id.editTextMblNo));
		} finally {
			System.clearProperty("ypos.camera.image");
		}
	}
}
