/*
 * Shows one order's details, handed in by the launching intent, and offers two follow-ups:
 * resuming payment or asking for a refund. findViews must run first, because setListeners reads
 * the intent into detailResp and mercOrderNo and then fills every view from them. The two static
 * helpers read those same two fields later, when a click leads to them. The screen sends no
 * requests of its own, and its call method handles no handler messages.
 */
package com.brinofen.ypos.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinofen.ypos.R;
import com.brinofen.ypos.dao.DatabaseManager;
import com.brinofen.ypos.resp.OrderDetailResp;
import com.brinofen.ypos.resp.OrderResp;
import com.brinofen.ypos.sys.BaseActivity;
import com.brinofen.ypos.sys.SysUtils;
import com.brinofen.ypos.sys.file.DateFormatUtil;

public class OrderDetailActivity extends BaseActivity{
	private TextView phoneNoText;					// 缴费号码
	private TextView offerNameText;					// 商品名称
	private TextView orderNoText;					// 订单号
	private TextView payAmountText;					// 交易金额文本
	private TextView cashAmountText;				// 现金支付金额
	private TextView couponAmountText;				// 代金券支付金额
	private TextView voucherAmountText;					// 话费支付金额
	private TextView refundAmountText;				// 退款金额
	private TextView refundTimeText;				// 退款时间
	private TextView dealTimeText;					// 提交时间
	private TextView payTimeText;					// 交易时间
	private TextView receiverText;					// 充值人
	private TextView orderStatusText;				// 订单状态
	private TextView noteText;						// 备注
	private TextView operateText;					// 申请退款
	private Button goOnPayButton;					// 继续支付
	
	/**
	 * Set in setListeners from the intent and null until then, so goOnPay and gotoOrderReversal
	 * must not run before it.
	 */
	OrderDetailResp detailResp;						// 订单详情
	/**
	 * The order number comes as a separate intent extra, not from detailResp; it is shown on
	 * screen and passed on to the payment and refund pages.
	 */
	String mercOrderNo;								// 订单号
	/**
	 * One listener instance, built at construction with this activity, is attached in loadData to
	 * the continue-pay button, the amount layout and the refund text.
	 */
	private View.OnClickListener clickListener = new OrderDetailClickListener(this);
	
	private RelativeLayout payAmountLayout;			// 交易金额布局
	RelativeLayout cashPayLayout;					// 现金支付
	RelativeLayout couponPayLayout;					// 代金券支付
	RelativeLayout voucherPayLayout;				// 话费支付
	
	/* 继续支付：保存订单后跳转到等待支付页面 */
	static void goOnPay(OrderDetailActivity activity) {
		// Builds a minimal local order record: order number, creation stamp and overrun flag only.
		OrderResp resp = new OrderResp();
		resp.setMercOrdNo(activity.mercOrderNo);
		// The creation date and creation time strings are joined with no separator, the time part
		// following the date part directly.
		resp.setCreDt(activity.detailResp.getCreDate() + activity.detailResp.getCreTime());
		resp.setOverrunFlag(SysUtils.flagZeroC);
		// The record is passed to the order DAO's insertIfNotExist before the wait page starts;
		// that page then receives only the order number and the wait flag.
		DatabaseManager.getInstance(activity.getApplicationContext()).getOrderDao().insertIfNotExist(resp);
		Intent intent = new Intent(activity, WaitPayActivity.class);
		intent.putExtra(SysUtils.gotoPayOrderNoKey, activity.mercOrderNo);
		intent.putExtra(SysUtils.gotoPayFlagKey, SysUtils.gotoPayWaitKey);
		activity.startActivity(intent);
		// Finishing removes the detail page from the back stack, so going back from the wait page
		// does not land here.
		activity.finish();
	}
	
	/* 跳转到申请退款页面 */
	static void gotoOrderReversal(OrderDetailActivity activity) {
		Intent intent = new Intent(activity, OrderReversalActivity.class);
		intent.putExtra(SysUtils.gotoReversalOrderNoKey, activity.mercOrderNo);
		// The refund page gets the order number and the phone number shown on this page.
		intent.putExtra(SysUtils.gotoReversalMblNoKey, activity.detailResp.getUsrMblNo());
		activity.startActivity(intent);
		activity.finish();
	}
	
/*	
 * 设置事件监听
 * (non-Javadoc)
 * @see com.brinofen.ypos.sys.BaseActivity#loadData()
 */
	@Override
	protected final void loadData() {
		// All three views share one listener; findViews must have run, or these fields are null.
		goOnPayButton.setOnClickListener(clickListener);
		payAmountLayout.setOnClickListener(clickListener);
		operateText.setOnClickListener(clickListener);
	}

/*
 * 页面数据渲染
 * (non-Javadoc)
 * @see com.brinofen.ypos.sys.BaseActivity#setListeners()
 */
	@Override
	protected final void setListeners() {
		// The launching intent must carry the detail object under gotoOrderDetailObjKey, because
		// detailResp is used at once with no null check; OrderListActivity supplies both extras.
		detailResp = (OrderDetailResp)this.getIntent().getSerializableExtra(
				SysUtils.gotoOrderDetailObjKey);
		mercOrderNo = this.getIntent().getStringExtra(SysUtils.gotoOrderDetailOrderNoKey);
		phoneNoText.setText(detailResp.getUsrMblNo());
		offerNameText.setText(detailResp.getMerName());
		orderNoText.setText(mercOrderNo);
		// Each amount is the raw value from the response followed by the unit string resource.
		payAmountText.setText(
				detailResp.getTxnAmt()+getResources().getString(R.string.orderdetail_unit_str));
		cashAmountText.setText(
				detailResp.getCashAmt()+getResources().getString(R.string.orderdetail_unit_str));
		couponAmountText.setText(
				detailResp.getCouAmt()+getResources().getString(R.string.orderdetail_unit_str));
		voucherAmountText.setText(
				detailResp.getVchAmt()+getResources().getString(R.string.orderdetail_unit_str));
		// The submit time is the formatted creation date and creation time joined by one space;
		// the pay time arrives as one combined string with its own pattern pair.
		dealTimeText.setText(DateFormatUtil.getInstance().convertStringDateToFormatString(
				detailResp.getCreDate(), SysUtils.dateCompactPattern, SysUtils.datePattern)
				 + " "
				+ DateFormatUtil.getInstance().convertStringDateToFormatString(detailResp.getCreTime(), 
						SysUtils.timeCompactPattern, SysUtils.timePattern) );
		payTimeText.setText(DateFormatUtil.getInstance().convertStringDateToFormatString(
				detailResp.getPayDateTime(), SysUtils.dateTimeCompactPattern, SysUtils.dateTimePattern) );
		receiverText.setText(detailResp.getReciverName());
		noteText.setText(detailResp.getRemark());
		
		// The refund amount is always written, with a literal yuan suffix instead of the unit
		// resource; the refund time is written only when it is non-empty, otherwise the layout's
		// text stays.
		refundAmountText.setText(detailResp.getRefundedAmt()+"元");
		if(detailResp.getRefundedTime() != null && !"".equals(detailResp.getRefundedTime()))
			refundTimeText.setText(DateFormatUtil.getInstance().convertStringDateToFormatString(
					detailResp.getRefundedTime(), 
					SysUtils.dateTimeCompactPattern, SysUtils.dateTimePattern) );
			
		// The refund link is shown only when the refund flag equals pageFlagOne.
		if(SysUtils.pageFlagOne.equals(detailResp.getRefundFlag())) {
			operateText.setVisibility(View.VISIBLE);
		} else {
			operateText.setVisibility(View.GONE);
		}
		
		// The status picks the colour of the amount and the status text: orderStatusO red,
		// orderStatusS and orderStatusR green, orderStatusF grey. Any other value leaves the
		// colours and the button as the layout has them. Continue-pay appears only for
		// orderStatusO with payFlag equal to pageModeOne.
		if(SysUtils.orderStatusO.equals(detailResp.getOrdStsOrg())) {
			payAmountText.setTextColor(getResources().getColor(R.color.text_color_order_states_red));
			orderStatusText.setTextColor(getResources().getColor(R.color.text_color_order_states_red));
			if(SysUtils.pageModeOne.equals(detailResp.getPayFlag()))
				goOnPayButton.setVisibility(View.VISIBLE);
			else
				goOnPayButton.setVisibility(View.GONE);
		} else if(SysUtils.orderStatusS.equals(detailResp.getOrdStsOrg())) {
			payAmountText.setTextColor(getResources().getColor(R.color.text_color_order_states_green));
			orderStatusText.setTextColor(getResources().getColor(R.color.text_color_order_states_green));
			goOnPayButton.setVisibility(View.GONE);
		} else if(SysUtils.orderStatusF.equals(detailResp.getOrdStsOrg())) {
			payAmountText.setTextColor(getResources().getColor(R.color.text_color_order_states_gray));
			orderStatusText.setTextColor(getResources().getColor(R.color.text_color_order_states_gray));
			goOnPayButton.setVisibility(View.GONE);
		} else if(SysUtils.orderStatusR.equals(detailResp.getOrdStsOrg())) {
			payAmountText.setTextColor(getResources().getColor(R.color.text_color_order_states_green));
			orderStatusText.setTextColor(getResources().getColor(R.color.text_color_order_states_green));
			goOnPayButton.setVisibility(View.GONE);
		}
		// The status text is the server's description for every status, including values matched
		// by none of the branches above.
		orderStatusText.setText(detailResp.getOrdStsDesc());
	}

	@Override
	public void call(int what, Object[] o) {
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_order_detail);
		phoneNoText = (TextView) findViewById(R.id.textViewPhoneNoTxt);
		offerNameText = (TextView) findViewById(R.id.textViewOfferNameTxt);
		orderNoText = (TextView) findViewById(R.id.textViewOrderNoTxt);
		payAmountText = (TextView) findViewById(R.id.textViewPayAmtTxt);
		cashAmountText = (TextView) findViewById(R.id.textViewPayCashAmtTxt);
		couponAmountText = (TextView) findViewById(R.id.textViewPayCouAmtTxt);
		voucherAmountText = (TextView) findViewById(R.id.textViewVchPayAmtTxt);
		refundAmountText = (TextView) findViewById(R.id.textViewRefundAmtTxt);
		refundTimeText = (TextView) findViewById(R.id.textViewRefundTimeTxt);
		dealTimeText = (TextView) findViewById(R.id.textViewDealTimeTxt);
		payTimeText = (TextView) findViewById(R.id.textViewPayTimeTxt);
		receiverText = (TextView) findViewById(R.id.textViewReciverTxt);
		orderStatusText = (TextView) findViewById(R.id.textViewOrderStsTxt);
		noteText = (TextView) findViewById(R.id.textViewNoteTxt);
		operateText = (TextView) findViewById(R.id.textViewOperateTxt);
		// setFlags replaces the paint's flags with the underline flag alone, so the refund link is
		// drawn underlined.
		operateText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		goOnPayButton = (Button) findViewById(R.id.buttonGoOnPay);
		payAmountLayout = (RelativeLayout) findViewById(R.id.relativeLayoutPayAmt);
		cashPayLayout = (RelativeLayout) findViewById(R.id.relativeLayoutCashPayAmt);
		couponPayLayout = (RelativeLayout) findViewById(R.id.relativeLayoutCouPayAmt);
		voucherPayLayout = (RelativeLayout) findViewById(R.id.relativeLayoutVchPayAmt);
	}
}
