/*
 * Shows the outcome of a payment order from a PayResultResp passed in the launching Intent.
 * setListeners reads that result and fills the phone number and amount labels. It then picks the
 * image, status text, fail-reason rows and which of the continue-pay and query-records buttons to
 * show from the order status string. When no result object is present, it shows a toast and hands
 * over to WaitPayActivity with the order number instead. One shared click listener serves all
 * three buttons, and openWaitPay and openMainPage each start the next screen and finish this one.
 */
package com.brinofen.ypos.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinofen.ypos.R;
import com.brinofen.ypos.resp.PayResultResp;
import com.brinofen.ypos.sys.BaseActivity;
import com.brinofen.ypos.sys.SysUtils;

public class OrderResultActivity extends BaseActivity {
	/**
	 * Read from the Intent in setListeners; here it is only forwarded to WaitPayActivity when no
	 * result object arrives.
	 */
	String orderId;
	private ImageView winImage;
	private TextView statusText;
	private TextView mblNoText;
	private TextView amtText;
	private TextView failReasonView;
	private TextView failReasonText;
	private Button continuePayButton;
	private Button queryRecordsButton;
	private Button newOrderButton;
	
	/**
	 * A single listener instance, built with this activity, is attached to all three buttons in
	 * loadData.
	 */
	private View.OnClickListener clickListener = new OrderResultClickListener(this);
	
	/**
	 * The order number goes under gotoPayOrderNoKey, and gotoPayWaitKey marks the wait mode;
	 * finish() then removes this result screen.
	 */
	final void openWaitPay(String orderId){
		Intent intent = new Intent(this, WaitPayActivity.class);
		intent.putExtra(SysUtils.gotoPayOrderNoKey, orderId);
		intent.putExtra(SysUtils.gotoPayFlagKey, SysUtils.gotoPayWaitKey);
		startActivity(intent);
		finish();
	}
	/**
	 * The requested page travels under gotoMainActionKey; finishing afterwards keeps the result
	 * screen from being returned to.
	 */
	void openMainPage(String page){
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra(SysUtils.gotoMainActionKey, page);
		startActivity(intent);
		finish();
	}
	@Override
	public void call(int what, Object[] args) {
	}
	@Override
	protected void findViews() {
		// The layout must be inflated before the findViewById lookups below, otherwise each of
		// them would find no view.
		setContentView(R.layout.activity_order_result);
		winImage = (ImageView)findViewById(R.id.imageViewWin);
		statusText = (TextView)findViewById(R.id.textViewSuccessPayTips);
		mblNoText = (TextView)findViewById(R.id.textViewMblNoTxt);
		amtText = (TextView)findViewById(R.id.textViewAmtTxt);
		failReasonView = (TextView)findViewById(R.id.textViewFailReason);
		failReasonText = (TextView)findViewById(R.id.textViewFailReasonTxt);
		continuePayButton = (Button)findViewById(R.id.buttonContinuPay);
		queryRecordsButton = (Button)findViewById(R.id.buttonQueryRecords);
		newOrderButton = (Button)findViewById(R.id.buttonNewOrder);
	}
	@Override
	protected final void loadData() {
		continuePayButton.setOnClickListener(clickListener);
		queryRecordsButton.setOnClickListener(clickListener);
		// Only the continue-pay and query-records buttons have their visibility switched later;
		// the new-order button stays as the layout defines it.
		newOrderButton.setOnClickListener(clickListener);
	}
	/**
	 * Set from the Intent in setListeners; null means no result was passed.
	 */
	private PayResultResp payResult;
	@Override
	protected final void setListeners() {
		// Reads the order number and serialized result; the view fields must already be filled by
		// findViews.
		Intent intent = getIntent();
		orderId = intent.getStringExtra(SysUtils.gotoOrderStsOrderNoKey);
		payResult = (PayResultResp)intent.getSerializableExtra(SysUtils.gotoOrderStsObjKey);
		// finish() inside openWaitPay does not stop this method, so execution continues: the
		// labels get the unknown text and the method returns at the second null check.
		if(payResult==null){
			showToastText(getResources().getString(R.string.orderresult_requestfiald));
			openWaitPay(orderId);
		}
		if(payResult!=null){
			// Null fields show as empty text; an amount of 12.50 is shown as 12.50 followed by the
			// unit suffix.
			mblNoText.setText(payResult.getUrsMblNo()==null? "" : payResult.getUrsMblNo());
			amtText.setText(payResult.getTxnAmt()==null? "" : (payResult.getTxnAmt() + "元"));
		}else{
			mblNoText.setText(getResources().getString(R.string.common_unknow));
			amtText.setText(getResources().getString(R.string.common_unknow));
		}
		if(payResult==null){
			return;
		}
		
		// The status string selects one branch; a status matching none of them leaves the image,
		// text and buttons as the layout defines them. This first branch covers three waiting
		// statuses, which show continue-pay and hide query-records.
		if(SysUtils.payTypeBA.equals(payResult.getOrdSts()) || SysUtils.payTypeBB.equals(payResult.getOrdSts()) || SysUtils.payTypeBC.equals(payResult.getOrdSts())){
			winImage.setImageDrawable(getResources().getDrawable(R.drawable.win));
			statusText.setText(getResources().getString(R.string.orderresult_orderstates_waitpay));
			failReasonView.setVisibility(View.GONE);
			failReasonText.setVisibility(View.GONE);
			queryRecordsButton.setVisibility(View.GONE);
			continuePayButton.setVisibility(View.VISIBLE);
		}else if(SysUtils.payTypeBD.equals(payResult.getOrdSts())){
			winImage.setImageDrawable(getResources().getDrawable(R.drawable.win));
			statusText.setText(getResources().getString(R.string.orderresult_orderstates_success));
			failReasonView.setVisibility(View.GONE);
			failReasonText.setVisibility(View.GONE);
			queryRecordsButton.setVisibility(View.VISIBLE);
			continuePayButton.setVisibility(View.GONE);
		}else if(SysUtils.payTypeBE.equals(payResult.getOrdSts())){
			winImage.setImageDrawable(getResources().getDrawable(R.drawable.lost));
			statusText.setText(getResources().getString(R.string.orderresult_orderstates_close));
			failReasonView.setVisibility(View.VISIBLE);
			failReasonText.setVisibility(View.VISIBLE);
			if(payResult!=null){
				failReasonText.setText((payResult.getFailReason()==null? "" : payResult.getFailReason()));
				// The pay flag chooses the button: equal to pageModeOne shows continue-pay, while
				// null or any other value shows query-records instead.
				if(payResult.getPayFlag()!=null && SysUtils.pageModeOne.equals(payResult.getPayFlag())){
					queryRecordsButton.setVisibility(View.GONE);
					continuePayButton.setVisibility(View.VISIBLE);
				}else{
					queryRecordsButton.setVisibility(View.VISIBLE);
					continuePayButton.setVisibility(View.GONE);
				}
			}else{
				failReasonText.setText(getResources().getString(R.string.orderresult_orderstates_close_reason));
				queryRecordsButton.setVisibility(View.VISIBLE);
				continuePayButton.setVisibility(View.GONE);
			}
		}else if(SysUtils.payTypeBF.equals(payResult.getOrdSts())){
			winImage.setImageDrawable(getResources().getDrawable(R.drawable.lost));
			statusText.setText(getResources().getString(R.string.orderresult_orderstates_timeout));
			failReasonView.setVisibility(View.VISIBLE);
			failReasonText.setVisibility(View.VISIBLE);
			if(payResult!=null){
				failReasonText.setText((payResult.getFailReason()==null? "" : payResult.getFailReason()));
				if(payResult.getPayFlag()!=null && SysUtils.pageModeOne.equals(payResult.getPayFlag())){
					queryRecordsButton.setVisibility(View.GONE);
					continuePayButton.setVisibility(View.VISIBLE);
				}else{
					queryRecordsButton.setVisibility(View.VISIBLE);
					continuePayButton.setVisibility(View.GONE);
				}
			}else{
				failReasonText.setText(getResources().getString(R.string.orderresult_orderstates_timeout_reason));
				queryRecordsButton.setVisibility(View.VISIBLE);
				continuePayButton.setVisibility(View.GONE);
			}
		}else if(SysUtils.reversalCodeRR.equals(payResult.getOrdSts())){
			winImage.setImageDrawable(getResources().getDrawable(R.drawable.win));
			statusText.setText(getResources().getString(R.string.orderresult_orderstates_refee_wait));
			failReasonView.setVisibility(View.GONE);
			failReasonText.setVisibility(View.GONE);
			queryRecordsButton.setVisibility(View.VISIBLE);
			continuePayButton.setVisibility(View.GONE);
		}else if(SysUtils.reversalCodeRQ.equals(payResult.getOrdSts())){
			winImage.setImageDrawable(getResources().getDrawable(R.drawable.win));
			statusText.setText(getResources().getString(R.string.orderresult_orderstates_refee_reged));
			failReasonView.setVisibility(View.GONE);
			failReasonText.setVisibility(View.GONE);
			queryRecordsButton.setVisibility(View.VISIBLE);
			continuePayButton.setVisibility(View.GONE);
		}else if(SysUtils.reversalCodeRP.equals(payResult.getOrdSts())){
			winImage.setImageDrawable(getResources().getDrawable(R.drawable.win));
			statusText.setText(getResources().getString(R.string.orderresult_orderstates_refee_part));
			failReasonView.setVisibility(View.GONE);
			failReasonText.setVisibility(View.GONE);
			queryRecordsButton.setVisibility(View.VISIBLE);
			continuePayButton.setVisibility(View.GONE);
		}else if(SysUtils.reversalCodeRF.equals(payResult.getOrdSts())){
			winImage.setImageDrawable(getResources().getDrawable(R.drawable.win));
			statusText.setText(getResources().getString(R.string.orderresult_orderstates_refee_all));
			failReasonView.setVisibility(View.GONE);
			failReasonText.setVisibility(View.GONE);
			queryRecordsButton.setVisibility(View.VISIBLE);
			continuePayButton.setVisibility(View.GONE);
		}
	}
}
