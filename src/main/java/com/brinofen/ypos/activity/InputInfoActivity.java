/*
 * Takes a payment amount, a phone number or scanned code, and an optional remark, and submits
 * either an order request or a fast-pay request through the activity's request pipeline. Scanned
 * codes come back in onActivityResult and are written into the number field in space-separated
 * groups. Server replies arrive in onDone, which handles failures directly and posts successes,
 * and listed error codes, to call() by the RESULT_* ids. call() then clears the form and opens the
 * waiting or result screen. checkInput, formatAmount and gotoLogin are static helpers that take
 * this activity as a parameter.
 */
package com.brinofen.ypos.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinofen.ypos.R;
import com.brinofen.ypos.dao.DatabaseManager;
import com.brinofen.ypos.request.FastPayReq;
import com.brinofen.ypos.request.OrderReq;
import com.brinofen.ypos.resp.OrderResp;
import com.brinofen.ypos.resp.PayResultResp;
import com.brinofen.ypos.sys.BaseActivity;
import com.brinofen.ypos.sys.ServerResult;
import com.brinofen.ypos.sys.SysUtils;
import com.brinofen.ypos.sys.file.DateFormatUtil;
import com.brinofen.ypos.sys.file.StringUtils;
import com.brinofen.ypos.view.BrinofenPasswordEditText;

import java.util.regex.Pattern;

public class InputInfoActivity extends BaseActivity {

	private static String TAG = "InputInfoActivity";

	Button getMobileButton;
	
	Button submitButton;

	TextView amountChineseText;

	TextView leftLengthText;

	EditText amountEdit;

	EditText noticeEdit;

	BrinofenPasswordEditText mobileNoEdit;

	/**
	 * Cleared together with the input fields after an order or a payment succeeds.
	 */
	String pendingInput = null;

	KeyboardView keyboardView;

	private View.OnClickListener clickListener = new InputInfoClickListener(this);

	private TextWatcher mobileNoWatcher = new EmptyTextWatcher(this);

	private TextWatcher noticeWatcher = new RemainLengthTextWatcher(this);

	private TextWatcher amountWatcher = new MoneyTextWatcher(this);

	/**
	 * Each id takes the next value of the shared msgCounter, so these values cannot clash with
	 * other ids drawn from that same counter.
	 */
	static final int REQUEST_SCAN = msgCounter++;

	private static final int RESULT_ERROR = msgCounter++;

	public static final int RESULT_ORDER_SUCCESS = msgCounter++;

	public static final int RESULT_PAY_SUCCESS = msgCounter++;

	@Override
	public void findViews() {

		// The layout must be inflated before the findViewById lookups below, or they return null.
		this.setContentView(R.layout.activity_input_info);

		getMobileButton = (Button) findViewById(R.id.buttonGetMobile);
		
		submitButton = (Button) findViewById(R.id.buttonSubmit);

		amountEdit = (EditText) findViewById(R.id.editTextAmt);

		amountChineseText = (TextView) findViewById(R.id.textViewAmtChinese);

		mobileNoEdit = (BrinofenPasswordEditText) findViewById(R.id.editTextMblNo);

		noticeEdit = (EditText) findViewById(R.id.editTextNotice);

		leftLengthText = (TextView) findViewById(R.id.textViewLeftLength);
		
		keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);

	}

	/**
	 * Returns true only when the custom keyboard was showing and has just been hidden, so a caller
	 * can tell whether that hide took the place of its usual action.
	 */
	public boolean hideBoardView(){
		if(keyboardView.getVisibility() == View.VISIBLE){
			keyboardView.setVisibility(View.INVISIBLE);
			return true;
		}
		return false;
	}
	
	@Override
	protected final void loadData() {

		// 点击的监听
		submitButton.setOnClickListener(clickListener);
		getMobileButton.setOnClickListener(clickListener);

		noticeEdit.addTextChangedListener(noticeWatcher);

		amountEdit.addTextChangedListener(amountWatcher);

		amountEdit.setOnFocusChangeListener(new FocusLostListener(this));

		mobileNoEdit.addTextChangedListener(mobileNoWatcher);
		
		mobileNoEdit.setOnTouchListener(new KeyboardTouchListener(this));

		mobileNoEdit.setOnFocusChangeListener(new CardNoFormatListener(this));

	}

	@Override
	protected final void setListeners() {

		// Turning off long-click stops the system's text selection and paste menu from opening on
		// the number field.
		mobileNoEdit.setLongClickable(false);

		// Shows the starting remaining-length hint of 50 before any remark is typed.
		leftLengthText.setText(getResources().getString(R.string.pay_notice_left_length,
				"50"));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results from the scanner started with REQUEST_SCAN are handled here; a cancelled
		// scan leaves the field unchanged.
		if (requestCode == REQUEST_SCAN) {
			if (resultCode == RESULT_OK) {
				String QRCode = data.getStringExtra("result");
				System.out.println("========================================");
				if(QRCode != null){
					// Only 16- or 18-character codes are accepted; any other length shows a toast
					// and reopens the scanner, repeating until a valid code is scanned or the scan
					// is cancelled.
					if(QRCode.length()==18||QRCode.length()==16){
						String result = QRCode.replace(" ", "");
						StringBuffer buffer = new StringBuffer("");
						// A space is inserted before every third character, so "1234567890123456"
						// becomes "123 456 789 012 345 6".
						if(result.length()>11){
							for(int i = 0; i<result.length();i++){
								if(((i%3) == 0) && (i!=0)){
									buffer.append(" "+ result.charAt(i));
								}else{
									buffer.append(result.charAt(i));
								}
							}
							mobileNoEdit.setText(buffer.toString());
						}
					}else{
						this.showToastText("非合法条码，重新扫描");
						Intent openCameraIntent = new Intent(this, MipcaActivityCapture.class);
						startActivityForResult(openCameraIntent, REQUEST_SCAN);
					}
				}
			}
		}
	}

	protected final void submitPayment(String txnAmt, String usrMblNo, String remark) {
		showProgressDialog(getResources().getString(R.string.pay_procressing));

		// An 11- or 16-character value is sent as the customer number of a new order; any other
		// length, such as an 18-character code, goes as the bar code of a fast-pay request.
		if (usrMblNo.length() == 11 || usrMblNo.length() == 16) {
			OrderReq req = new OrderReq();
			req.setTxnAmt(txnAmt);
			req.setUsrMblNo(usrMblNo);
			req.setRemark(remark);
			addProcess(req);
		} else {
			final FastPayReq req = new FastPayReq();
			req.setBarCode(usrMblNo);
			req.setTxnAmt(txnAmt);
			req.setRemark(remark);
			addProcess(req);
		}
	}

	/**
	 * 校验输入，返回错误提示，无错误时返回null
	 */
	static String checkInput(InputInfoActivity activity, String txnAmt, String usrMblNo, String remark) {
		// Checks run in order and a later failure overwrites an earlier message, so an amount
		// error wins over a number error, and a bad remark returns at once, ahead of both.
		String message = null;
		if (StringUtils.isStrBlank(usrMblNo)) {
			message = activity.getResources().getString(R.string.pay_input_mbl_no_ondate);
		} else if (usrMblNo.length() != 11 && usrMblNo.length() != 16 && usrMblNo.length() != 18) {
			message = activity.getResources().getString(R.string.pay_input_mbl_no_ondate);
		}
		if (txnAmt != null && !"".equals(txnAmt.trim())) {
			// Allows an optional sign, up to six integer digits and one or two decimals:
			// "123456.78" passes, while "1234567" or "1.234" gives the format warning.
			if (!Pattern.compile("^(-)?(([1-9]{1}\\d{0,5})||0{1})(\\.(\\d){1,2})?$").matcher(txnAmt).matches()) {
				message = activity.getResources().getString(R.string.pay_input_amt_warn);
			} else if (!(Float.valueOf(txnAmt) > 0.0F)) {
				message = activity.getResources().getString(R.string.pay_input_amt_error);
			}
		} else {
			message = activity.getResources().getString(R.string.pay_input_amt_error);
		}
		// The anchored pattern means every remark character must be a letter, digit, comma,
		// period, one of the two listed full-width punctuation marks, or a CJK ideograph.
		if (remark != null && !"".equals(remark)
				&& !Pattern.compile("^[a-zA-Z0-9,.\uff0c\u3002\u4e00-\u9fa5]+$").matcher(remark).find()) {
			return activity.getResources().getString(R.string.pay_input_esp_notice_str);
		}
		return message;
	}

	/**
	 * 将金额补齐为两位小数
	 */
	static void formatAmount(InputInfoActivity activity) {
		String amount = activity.amountEdit.getText().toString();
		if (amount != null && !"".equals(amount)) {
			// A trailing dot gets two zeros: "12." becomes "12.00".
			if (amount.endsWith(".")) {
				activity.amountEdit.setText(amount + "00");
			} else {
				// "12" becomes "12.00", "12.5" becomes "12.50", and "12.55" is left as it is.
				String[] parts = amount.split("\\.");
				if (parts.length == 1) {
					String integerPart = "0".equals(amount) ? "0" : amount;
					activity.amountEdit.setText(integerPart + ".00");
				} else {
					String integerPart;
					if ("0".equals(parts[0])) {
						integerPart = "0";
					} else {
						integerPart = parts[0];
					}
					if (parts[1].length() == 1) {
						activity.amountEdit.setText(integerPart + "." + parts[1] + "0");
					} else {
						activity.amountEdit.setText(integerPart + "." + parts[1]);
					}
				}
			}
		}
	}

	/**
	 * 跳转到登录页，登录后返回订单页
	 */
	static void gotoLogin(InputInfoActivity activity) {
		Intent intent = new Intent(activity, LoginActivity.class);
		// The extra tells LoginActivity to send the user back to the order screen once login
		// succeeds.
		intent.putExtra(SysUtils.sessionTimeoutActionKey, SysUtils.sessionTimeoutGotoOrder);
		activity.startActivity(intent);
		// Finishing here keeps this form from staying in the back stack behind the login screen.
		activity.finish();
	}

	@Override
	public void call(int requestId, Object[] results) {
		// Both success branches clear every input before leaving, so returning to this screen
		// shows an empty form.
		if (requestId == RESULT_ORDER_SUCCESS) {
			this.amountEdit.setText("");
			this.mobileNoEdit.setText("");
			this.noticeEdit.setText("");
			this.amountChineseText.setText("");
			pendingInput = null;

			// The merchant order number of the newly created order is what the waiting screen
			// receives.
			String mercOrdNo = ((OrderResp) results[0]).getMercOrdNo();
			Intent intent = new Intent(this, WaitPayActivity.class);
			intent.putExtra(SysUtils.gotoPayOrderNoKey, mercOrdNo);
			intent.putExtra(SysUtils.gotoPayFlagKey, SysUtils.gotoPayInputInfoKey);
			this.startActivity(intent);
		} else if (requestId == RESULT_ERROR) {
			// Only results whose code is in cliNoCodes reach this dialog, and its OK button is
			// handled by ConfirmDialogClickListener.
			ServerResult result = (ServerResult) results[0];
			String message = result.getResultDesc();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.common_tips));
			builder.setMessage(message);
			builder.setPositiveButton(getResources().getString(R.string.common_ok),
					new ConfirmDialogClickListener(this));
			builder.create().show();
		} else if (requestId == RESULT_PAY_SUCCESS) {
			this.amountEdit.setText("");
			this.mobileNoEdit.setText("");
			this.noticeEdit.setText("");
			this.amountChineseText.setText("");
			pendingInput = null;

			PayResultResp resp = (PayResultResp) results[0];
			Intent intent = new Intent(this, OrderResultActivity.class);
			// The order number is passed empty because the full pay result object is sent
			// alongside it.
			intent.putExtra(SysUtils.gotoOrderStsOrderNoKey, "");
			intent.putExtra(SysUtils.gotoOrderStsObjKey, resp);
			this.startActivity(intent);

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 取消默认标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The title-bar request above must come before any content view is set, which findViews
		// does through setContentView.
		super.onCreate(savedInstanceState);

	}

	@Override
	public boolean onDone(ServerResult result) {
		// 取消处理框
		cancelProgressDialog();
		// The reply to an order request is checked by its request key, and the reply to a fast-pay
		// request by the second key below.
		if (result.getRequestKey() == "900115") {
			if (result.isOk()) {
				OrderResp resp = (OrderResp) result;
				// The creation time is the device's current time in the compact pattern, stored on
				// the order before it is inserted into the local order table.
				String datetime = DateFormatUtil.getInstance().getDateStringByFormatString(
						SysUtils.dateTimeCompactPattern);// 系统当前日期
				resp.setCreDt(datetime);// 保存创建时间
				// 持久化order
				DatabaseManager.getInstance(getApplicationContext()).getOrderDao().insert(resp);
				runCallFunctionInHandler(RESULT_ORDER_SUCCESS, resp);
			} else {
				// A failure with an empty description shows nothing; the progress dialog has
				// already been closed above.
				if (result.getResultDesc() != null && !"".equals(result.getResultDesc())) {
					if (SysUtils.cliNoCodes.indexOf(result.getResultCode()) >= 0) {
						runCallFunctionInHandler(RESULT_ERROR, result);
					} else {
						showMessageDialog(StringUtils.replaceIfNull(result.getResultDesc(),
								"请求失败"));
					}
				}
			}
		} else if (result.getRequestKey() == "900126") {
			if (result.isOk()) {
				PayResultResp resp = (PayResultResp) result;
				runCallFunctionInHandler(RESULT_PAY_SUCCESS, resp);
			} else {

				if (result.getResultDesc() != null && !"".equals(result.getResultDesc())) {

					if (SysUtils.cliNoCodes.indexOf(result.getResultCode()) >= 0) {
						runCallFunctionInHandler(RESULT_ERROR, result);
					} else {
						showMessageDialog(StringUtils.replaceIfNull(result.getResultDesc(),
								"请求失败"));
					}
				}

			}
		}
		// Returns true for every result, including ones whose request key matches neither branch.
		return true;
	}
}
