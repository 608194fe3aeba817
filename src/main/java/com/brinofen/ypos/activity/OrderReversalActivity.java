/*
 * Lets the user refund a merchant order: it loads how much and how long the order can still be
 * refunded, checks the entered amount, reason and payment password, and submits a refund.
 * setListeners reads the order number and phone number from the Intent and queues an
 * OrderQueryRequest. onDone separates replies by request key, stores the refund info and posts
 * handler actions that call() turns into label updates or dialogs. confirmReversal validates the
 * input, encodes the password and asks for confirmation before the confirm listener submits. The
 * refund reply opens OrderReversalResultActivity through openResult, and this screen finishes.
 */
package com.brinofen.ypos.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinofen.ypos.R;
import com.brinofen.ypos.request.OrderQueryRequest;
import com.brinofen.ypos.request.RefundRequest;
import com.brinofen.ypos.resp.RefundInfoResp;
import com.brinofen.ypos.sys.BaseActivity;
import com.brinofen.ypos.sys.PasswordEncoder;
import com.brinofen.ypos.sys.ServerResult;
import com.brinofen.ypos.sys.SysUtils;
import com.brinofen.ypos.sys.YPosApplication;
import com.brinofen.ypos.sys.file.StringUtils;
import com.brinofen.ypos.view.BrinofenPasswordEditText;

import java.util.regex.Pattern;

public class OrderReversalActivity extends BaseActivity{
	private TextView canRefundAmtText;
	private TextView canRefundTimeText;
	EditText amtEdit;
	EditText reasonEdit;
	BrinofenPasswordEditText passwordEdit;
	private Button cancelButton;
	private Button confirmButton;
	KeyboardView keyboardView;
	TextView reasonTipsText;
	/**
	 * Both come from the Intent in setListeners; they are sent with the requests and passed on to
	 * the result and login screens.
	 */
	String merOrdNo;
	String mblNo;
    /**
     * Filled only by a successful reply for request key 900141; while it is null, confirmReversal
     * reports that no refund time is left.
     */
    RefundInfoResp orderInfo;
	/**
	 * Each id takes the next value of msgCounter, so the three differ from each other. call()
	 * tells the actions apart by comparing against them.
	 */
	private static final int resultDescAction = msgCounter++;
	private static final int messageAction = msgCounter++;
	private static final int refundInfoAction = msgCounter++;
	/**
	 * The watchers and listeners are built with this activity, so they can reach its fields and
	 * package-level methods.
	 */
	private TextWatcher amtWatcher = new MoneyInputTextWatcher(this);
	private View.OnClickListener clickListener = new OrderReversalButtonListener(this);
	private TextWatcher reasonWatcher = new ReversalRemarkLengthWatcher(this);
	
	/**
	 * Shows the progress dialog before queuing the request; onDone cancels that dialog when any
	 * reply arrives.
	 */
	void submitRefund(String refundAmt, String refundMemo, String payPsw){
		showProgressDialog(getResources().getString(R.string.pay_procressing));
		RefundRequest request = new RefundRequest();
		request.setMerOrdNo(merOrdNo);
		request.setRefundAmt(refundAmt);
		request.setRefundMemo(refundMemo);
		request.setPayPsw(payPsw);
		addProcess(request);
	}
	/**
	 * 
	 * @param result 退款结果
	 * @param failReason 失败原因
	 */
	private void openResult(String result, String failReason){
		Intent intent = new Intent(this, OrderReversalResultActivity.class);
		intent.putExtra(SysUtils.gotoReversalResultOrderNoKey, merOrdNo);//订单号
		intent.putExtra(SysUtils.gotoReversalResultMblNoKey, mblNo);
		// Amount and reason are read from the fields as they are at this moment, so the result
		// screen shows what was submitted.
		intent.putExtra(SysUtils.gotoReversalResultRevAmtKey, amtEdit.getText().toString());//退款金额
		intent.putExtra(SysUtils.gotoReversalResultReasonKey, reasonEdit.getText().toString());//退款原因
		intent.putExtra(SysUtils.gotoReversalResultResultKey, result);//退款结果
		intent.putExtra(SysUtils.gotoReversalResultFailReasonKey, failReason);//失败原因
		startActivity(intent);
		finish();
	}
	/**
	 * Checks run in a fixed order and the first failure becomes the only message shown; the
	 * confirmation dialog opens only when every check passes.
	 */
	void confirmReversal(){
		String amt = amtEdit.getText().toString();
		String reason = reasonEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		String errorMsg = null;
		// There must be loaded refund info with a non-empty, positive whole number of remaining
		// days; for example, a value of 0 leads straight to the no-time message.
		if(orderInfo!=null && orderInfo.getCanRefundTime()!=null && !"".equals(orderInfo.getCanRefundTime())
				&& Integer.valueOf(orderInfo.getCanRefundTime()).intValue()>0){
			if(amt!=null && !"".equals(amt.trim())){
				// At most six integer digits without a leading zero, optionally followed by one or
				// two decimals: 12.5 and 0.05 match, while 012, 1234567 and 1.234 fail.
				if(!Pattern.compile("^(-)?(([1-9]{1}\\d{0,5})|0{1})(\\.(\\d){1,2})?$").matcher(amt).matches()){
					errorMsg = getResources().getString(R.string.pay_input_amt_error);
				}else if(!(Float.valueOf(amt)>0.0F)){
					errorMsg = getResources().getString(R.string.pay_input_amt_too_less);
				}else if(Double.valueOf(amt)<=0.0){
					errorMsg = getResources().getString(R.string.orderreversal_orderamt_toosmall_str);
				}else if(Double.valueOf(amt)*100.0 > Double.valueOf(orderInfo.getCanRefundAmt())*100.0){
					errorMsg = getResources().getString(R.string.orderreversal_orderamt_toobig_str);
				}else if(password!=null && !"".equals(password)){
					if(password.length()<6){
						errorMsg = getResources().getString(R.string.login_input_passwords_tooshout_tips);
					}
				}else{
					errorMsg = getResources().getString(R.string.orderreversal_passwords_null_str);
				}
			}else{
				errorMsg = getResources().getString(R.string.orderreversal_orderamt_null_str);
			}
		}else{
			errorMsg = getResources().getString(R.string.orderreversal_notime_str);
		}
		if(errorMsg!=null){
			showMessageDialog(errorMsg);
		}else{
			// The password is encoded with the application's public key before the dialog opens,
			// so the confirm listener receives only the encoded value along with the amount and
			// reason.
			String encodedPsw = PasswordEncoder.encodePasswords(password,
					((YPosApplication)getApplicationContext()).getPublicKey());
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.common_tips));
			builder.setMessage(getResources().getString(R.string.orderreversal_confirm_tips_str));
			builder.setPositiveButton(getResources().getString(R.string.common_ok),
					new OrderReversalConfirmListener(this, amt, reason, encodedPsw));
			builder.setNegativeButton(getResources().getString(R.string.common_cancel),
					new OrderReversalNoopListener(this));
			builder.create().show();
		}
	}
	// Pads the entered amount to two decimal places
	void formatAmt(){
		// Rewrites the amount with two decimals, for example 5. to 5.00, 007 to 7.00, 03.5 to
		// 3.50, while 12.34 stays unchanged. Each setText also passes through amtWatcher, which is
		// registered on this field.
		String amt = amtEdit.getText().toString();
		if(amt!=null && !"".equals(amt)){
			if(amt.endsWith(".")){
				amtEdit.setText(amt + "00");
			}else{
				String[] parts = amt.split("\\.");
				if(parts.length==1){
					// The Integer round trip strips leading zeros, and any zero value becomes the
					// single digit 0.
					String intPart = Integer.valueOf(amt).intValue()==0 ? "0" : Integer.valueOf(amt).toString();
					amtEdit.setText(intPart + ".00");
				}else{
					String intPart;
					if(Integer.valueOf(parts[0]).intValue()==0){
						intPart = "0";
					}else{
						intPart = Integer.valueOf(parts[0]).toString();
					}
					// A single decimal digit gets a trailing zero, so 3.5 becomes 3.50.
					if(parts[1].length()==1){
						amtEdit.setText(intPart + "." + parts[1] + "0");
					}else{
						amtEdit.setText(intPart + "." + parts[1]);
					}
				}
			}
		}
	}
	/**
	 * Passes the order number and mblNo to the login screen, together with the reversal
	 * session-timeout action.
	 */
	void gotoLogin(){
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra(SysUtils.sessionTimeoutActionKey, SysUtils.sessionTimeoutGotoOrderReversal);
		intent.putExtra(SysUtils.sessionTimeoutReversalOrderNo, merOrdNo);
		intent.putExtra(SysUtils.sessionTimeoutReversalMblNo, mblNo);
		startActivity(intent);
		finish();
	}
	@Override
	public void call(int what, Object[] args) {
		// The action ids are distinct values taken from msgCounter, so exactly one branch runs for
		// each posted action, and unknown ids are ignored.
		if(what == resultDescAction){
			ServerResult result = (ServerResult) args[0];
			String message = result.getResultDesc();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.common_tips));
			builder.setMessage(message);
			// Server error dialog: its only button is wired to OrderReversalRetryListener.
			builder.setPositiveButton(getResources().getString(R.string.common_ok), new OrderReversalRetryListener(this));
			builder.create().show();
	    }else if(what == refundInfoAction){
	    	// Reads orderInfo, which onDone assigns before posting this action.
	    	canRefundAmtText.setText(orderInfo.getCanRefundAmt()+"元");
	    	canRefundTimeText.setText(orderInfo.getCanRefundTime()+"天");
	    }else if(what == messageAction){
			String message = (String)args[0];
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.common_tips));
			builder.setMessage(message);
			// Plain message dialog: OK goes to OrderReversalCloseListener and Cancel goes to
			// OrderReversalDismissListener.
			builder.setPositiveButton(getResources().getString(R.string.common_ok), new OrderReversalCloseListener(this));
			builder.setNegativeButton(getResources().getString(R.string.common_cancel), new OrderReversalDismissListener(this));
			builder.create().show();
		}
	}
	@Override
	public boolean onDone(ServerResult result) {
		// The progress dialog is dismissed for every reply, before the request key is inspected.
		cancelProgressDialog();
		// Replies for key 900141 carry the refund limits and are cast to RefundInfoResp.
		if(result.getRequestKey() == "900141"){
		    if (result.isOk()) {
		        orderInfo = (RefundInfoResp)result;
		        // A missing or non-positive refundable amount, for example 0.00, posts the
		        // no-amount message instead of filling the labels.
		        if(orderInfo.getCanRefundAmt()==null || Double.valueOf(orderInfo.getCanRefundAmt())<=0){
		        	runCallFunctionInHandler(messageAction, getResources().getString(R.string.orderreversal_init_withoutamt_str));
		        }else
		        	runCallFunctionInHandler(refundInfoAction, null);
		    } else {
		        // A failure with an empty description shows nothing, leaving the user on the form.
		        if(result.getResultDesc()==null||"".equals(result.getResultDesc())){
		            
		        }else{
		        	// Result codes listed in cliNoCodes get the error dialog through the handler;
		        	// any other code shows its description, or the fallback text when it is null.
		        	int codeIndex = SysUtils.cliNoCodes.indexOf(result.getResultCode());
					if(codeIndex >= 0){
						runCallFunctionInHandler(resultDescAction, result);
			        }else
			        	showMessageDialog(StringUtils.replaceIfNull(result.getResultDesc(), "请求失败"));
		        }
		    }
		}else if(result.getRequestKey() == "900150"){
			 // Replies for key 900150 always end on the result screen on success, and also on
			 // failure unless the code is in cliNoCodes.
			 if (result.isOk()) {
			        openResult(SysUtils.refundSuccessFlag, null);
			    } else {
			        if(result.getResultDesc()==null||"".equals(result.getResultDesc())){
			            
			        }else{
			        	int codeIndex = SysUtils.cliNoCodes.indexOf(result.getResultCode());
						if(codeIndex >= 0){
							runCallFunctionInHandler(resultDescAction, result);
				        }else
				        	openResult(SysUtils.refundFailedFlag, StringUtils.replaceIfNull(result.getResultDesc(), "请求失败"));
			        }
			    }
		}
		// Every reply, handled here or not, is also passed to the base class.
		return super.onDone(result);
	}
	@Override
	protected void findViews() {
		// The layout must be set before the view lookups below.
		setContentView(R.layout.activity_order_reversal);
		canRefundAmtText = (TextView)findViewById(R.id.textViewCanReversalAmtTxt);
		canRefundTimeText = (TextView)findViewById(R.id.textViewCanReversalTimeTxt);
		amtEdit = (EditText)findViewById(R.id.editTextAmt);
		reasonEdit = (EditText)findViewById(R.id.editTextReason);
		passwordEdit = (BrinofenPasswordEditText)findViewById(R.id.editTextPasswords);
		cancelButton = (Button)findViewById(R.id.buttonCancelReversal);
		confirmButton = (Button)findViewById(R.id.buttonConfirmReversal);
		keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);
		reasonTipsText = (TextView) findViewById(R.id.textViewReasonTips);
	}
	@Override
	protected final void loadData() {
		cancelButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		// amtWatcher reacts to amount edits and reasonWatcher to reason edits, one watcher per
		// field.
		amtEdit.addTextChangedListener(amtWatcher);
		reasonEdit.addTextChangedListener(reasonWatcher);
		amtEdit.setOnFocusChangeListener(new OrderReversalFocusListener(this));
		// The password field has its own touch and focus listeners, separate from the amount
		// field's focus listener.
		passwordEdit.setOnTouchListener(new OrderReversalKeyboardTouchListener(this));
		passwordEdit.setOnFocusChangeListener(new OrderReversalKeyboardFocusListener(this));
	}
	

	@Override
	protected final void setListeners() {
		// Read before the query below, because the request needs merOrdNo.
		merOrdNo = getIntent().getStringExtra(SysUtils.gotoReversalOrderNoKey);
		mblNo = getIntent().getStringExtra(SysUtils.gotoReversalMblNoKey);

		// The remaining-length tip starts at 15 for the empty reason field.
		reasonTipsText.setText(getResources().getString(R.string.pay_notice_left_length, "15"));
		showProgressDialog(getResources().getString(R.string.pay_procressing));
	    OrderQueryRequest request = new OrderQueryRequest();
	    request.setMerOrdNo(merOrdNo);
		// Queues the order query after the progress dialog is shown; the refund form stays
		// unusable for confirmation until orderInfo is filled.
		addProcess(request);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first back press, not the repeats, is considered. While the custom keyboard is
		// visible, that press hides the keyboard and is consumed; otherwise the default back
		// handling runs.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			boolean keyboardShown = keyboardView.getVisibility() == View.VISIBLE;
			if (keyboardShown) {
				keyboardView.setVisibility(View.INVISIBLE);
			}
			if (keyboardShown) {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
}
