/*
 * Shows the result of a refund attempt from the Intent extras written by OrderReversalActivity.
 * setListeners copies the phone number, refund amount and reason into labels. It then switches
 * between success and failure presentation using the result flag, showing the failure reason only
 * on failure. Both buttons share one click listener, and openMainPage starts MainActivity with the
 * requested page and then finishes this screen.
 */
package com.brinofen.ypos.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.ypos.R;
import com.brinofen.ypos.sys.BaseActivity;
import com.brinofen.ypos.sys.SysUtils;

public class OrderReversalResultActivity extends BaseActivity {
	private ImageView winImage;
	private TextView statusText;
	private TextView phoneNoText;
	private TextView amtText;
	private TextView reasonText;
	private LinearLayout failReasonLayout;
	private TextView failReasonText;
	private Button createOrderButton;
	private Button queryRecordButton;
	
	/**
	 * One listener instance, given this activity, handles both the create-order and query-record
	 * buttons.
	 */
	private View.OnClickListener clickListener = new OrderReversalResultClickListener(this);
	
	/**
	 * The page is passed under gotoMainActionKey; finishing afterwards keeps this result screen
	 * from being returned to.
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
		setContentView(R.layout.activity_order_reversal_result);
		winImage = (ImageView)findViewById(R.id.imageViewWin);
		statusText = (TextView)findViewById(R.id.textViewSuccessPayTips);
		phoneNoText = (TextView)findViewById(R.id.textViewPhoneNoTxt);
		amtText = (TextView)findViewById(R.id.textViewAmtTxt);
		reasonText = (TextView)findViewById(R.id.textViewReasonTxt);
		failReasonLayout = (LinearLayout)findViewById(R.id.linearLayoutFaildReasonText);
		failReasonText = (TextView)findViewById(R.id.textViewFaildReasonTxt);
		createOrderButton = (Button)findViewById(R.id.buttonCreateOrder);
		queryRecordButton = (Button)findViewById(R.id.buttonQueryRecord);
	}
	@Override
	protected final void loadData() {
		createOrderButton.setOnClickListener(clickListener);
		queryRecordButton.setOnClickListener(clickListener);
	}
	@Override
	protected final void setListeners() {
		Intent intent = getIntent();
		// OrderReversalActivity puts mblNo under this key.
		String mblNo = intent.getStringExtra(SysUtils.gotoReversalResultMblNoKey);
		// The amount and reason are shown exactly as they were typed on the refund form, with no
		// reformatting.
		String revAmt = intent.getStringExtra(SysUtils.gotoReversalResultRevAmtKey);
		String reason = intent.getStringExtra(SysUtils.gotoReversalResultReasonKey);
		String result = intent.getStringExtra(SysUtils.gotoReversalResultResultKey);
		String failReason = intent.getStringExtra(SysUtils.gotoReversalResultFailReasonKey);
		
		phoneNoText.setText(mblNo);
		amtText.setText(revAmt);
		reasonText.setText(reason);
		// Success requires an exact match with refundSuccessFlag; any other value, including a
		// missing extra, takes the failure branch.
		if(SysUtils.refundSuccessFlag.equals(result)){
			winImage.setImageDrawable(getResources().getDrawable(R.drawable.win));
			statusText.setTextColor(getResources().getColor(R.color.text_color_order_states_green));
			statusText.setText(getResources().getString(R.string.orderreversal_result_success_str));
			failReasonLayout.setVisibility(View.GONE);
		}else{
			winImage.setImageDrawable(getResources().getDrawable(R.drawable.lost));
			statusText.setTextColor(getResources().getColor(R.color.text_color_order_states_red));
			statusText.setText(getResources().getString(R.string.orderreversal_result_faild_str));
			// The failure row is shown only here, and its text comes from the failReason extra.
			failReasonLayout.setVisibility(View.VISIBLE);
			failReasonText.setText(failReason);
		}
			
	}
}
