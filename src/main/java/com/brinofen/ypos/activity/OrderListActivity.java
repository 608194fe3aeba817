/*
 * Runs the order query screen. It builds paged list requests from the range radios, the phone
 * field, the status filter and the pay type, and shows the results through OrderListAdapter in a
 * PageListView. Requests go out through RequestExecutor; onDone receives every reply, sorts it by
 * request key and passes UI work to call through runCallFunctionInHandler with the message ids
 * below. pageNo, payType and orderStatus are shared state: callers reset pageNo to 1 before a
 * fresh query, and call advances it after each non-empty page. A search panel and a pay-type panel
 * slide in and out with animations sized in findViews.
 */
package com.brinofen.ypos.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinofen.ypos.R;
import com.brinofen.ypos.request.OrderDetailReq;
import com.brinofen.ypos.request.OrderListRequest;
import com.brinofen.ypos.resp.LoginResp;
import com.brinofen.ypos.resp.OrderDetailResp;
import com.brinofen.ypos.resp.OrderItemResp;
import com.brinofen.ypos.resp.QueryOrderListResp;
import com.brinofen.ypos.resp.TotalAmountResp;
import com.brinofen.ypos.sys.AppContainer;
import com.brinofen.ypos.sys.BaseActivity;
import com.brinofen.ypos.sys.RequestExecutor;
import com.brinofen.ypos.sys.ServerResult;
import com.brinofen.ypos.sys.SysUtils;
import com.brinofen.ypos.sys.YPosApplication;
import com.brinofen.ypos.sys.dialog.MessageDialog;
import com.brinofen.ypos.sys.file.DateFormatUtil;
import com.brinofen.ypos.sys.file.TimeScope;
import com.brinofen.ypos.view.OrderListAdapter;
import com.brinofen.ypos.view.OrderListRefreshListener;
import com.brinofen.ypos.view.PageListView;

import java.util.List;

/**
 * <p>Description: 交易查询		</p>
 *
 */
public class OrderListActivity extends BaseActivity implements OnClickListener{
	/**
	 * Each id takes the shared counter's current value and then increments it, so the four ids all
	 * differ from one another.
	 */
	private static final int MSG_ORDER_LIST = msgCounter ++;
	private static final int MSG_SHOW_RELOGIN_DIALOG = msgCounter ++;
	private static final int MSG_DAILY_SUMMARY = msgCounter ++;	// 当日总况
	private static final int MSG_REFRESH_DONE = msgCounter ++;			// 刷新完成
	
	private PageListView orderListView;
	private TextView orderTypeText;
	ScrollView searchScroll;						// 查询面板载体
	LinearLayout searchPanel;
	private Button searchButton;
	private RadioButton todayRadio;
	private RadioButton currentMonthRadio;
	private RadioButton threeMonthsRadio;
	private LinearLayout orderStatesLayout;			// 订单状态布局
	TextView orderStatesText;
	private EditText phoneNoEdit;
	ScrollView stateScroll;							// 状态面板载体
	LinearLayout statePanel;
	private TextView pickedUpOrdersText;
	private TextView allOrdersText;
	
	private OrderListAdapter orderAdapter;
	private Context context;
	private InputMethodManager inputMethodManager;
	// 查询面板滑入动画
	private TranslateAnimation searchPanelShowAnim;
	// 查询面板滑出动画
	TranslateAnimation searchPanelHideAnim;
	// 交易状态面板滑入动画
	private TranslateAnimation statePanelShowAnim;
	// 交易状态面板滑出动画
	TranslateAnimation statePanelHideAnim;
	
	/**
	 * Measured once in findViews; the same value is the slide distance of that panel's animations.
	 */
	private int searchPanelHeight;					// 查询面板高度
	private int statePanelHeight;					// 交易状态面板高度
	String orderStatus;								// 订单状态
	private String payType;							// 消费方式
	/**
	 * The 1-based page to request next. Page 1 shows the progress dialog and replaces the list;
	 * higher pages append to it.
	 */
	private int pageNo;								// 分页号
	/**
	 * Kept when a detail request is sent, because the detail branch of onDone reads the order
	 * number from here.
	 */
	private String selectedOrderNo;					// 当前意向点击的订单
	
	/* 测量view的高宽 */
	private static void measureView(View v) {
		// Measures a view before layout so that getMeasuredHeight works in findViews; a view
		// without layout params is measured as full width with wrap-content height.
		ViewGroup.LayoutParams p = v.getLayoutParams();
		if(p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int tempChildHeightSpec;
		// A positive fixed height is measured exactly; match or wrap heights are unspecified, so
		// the panel reports its full content height.
		if(lpHeight > 0)
			tempChildHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		else
			tempChildHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		v.measure(childWidthSpec, tempChildHeightSpec);
	}
	
	/**
	 * 查询交易
	 */
	final void queryOrders () {
		// If no range radio is checked the range stays null. The scope may then be null, and both
		// dates are sent as null.
		String queryRange = null;
		if(todayRadio.isChecked()) {
			queryRange = SysUtils.queryRangeToday;
		} else if(currentMonthRadio.isChecked()) {
			queryRange = SysUtils.queryRangeCurrentMonth;
		} else if(threeMonthsRadio.isChecked()) {
			queryRange = SysUtils.queryRangeThreeMonth;
		}
		TimeScope timeScope = DateFormatUtil.getInstance().getTimeScopeByState(queryRange);
		String startDate = timeScope == null ? null : timeScope.getBeginDate();	// 开始日期
		String endDate = timeScope == null ? null : timeScope.getEndDate();	// 结束日期
		String usrMblNo = phoneNoEdit.getText().toString();	// 联系号码
		String ordSts = orderStatus;						// 订单状态
		String pageNoStr = pageNo+"";
		// Only a first-page query shows the progress dialog; onDone cancels it for every reply.
		if(pageNo == 1)
			showProgressDialog(getResources().getString(R.string.pay_procressing));
		
		OrderListRequest request = new OrderListRequest();
		request.setStartDate(startDate);
		request.setEndDate(endDate);
		request.setOrdSts(ordSts);
		// Defaults to flagZeroB when no user is logged in; otherwise the user's own admin flag is
		// sent.
		String isAdmin = SysUtils.flagZeroB;
		LoginResp user = AppContainer.ServiceContainer.getUserManager().getCurrentUser(context);
		if(user != null)
			isAdmin = user.getIsAdmin();
		request.setIsAdmin(isAdmin);
		request.setUsrMblNo(usrMblNo);
		request.setPayType(payType);
		request.setPageNo(pageNoStr);
		request.setPageNum(SysUtils.pageSize);
		
		// Sent asynchronously; the reply arrives in onDone under the list query key.
		RequestExecutor.getInstance().addProcess(this, request, this);
	}
	
	/* 跳转到登录页面 */
	static void gotoLogin(OrderListActivity activity) {
		Intent intent = new Intent(activity, LoginActivity.class);
		// Tells the login page to return to the query screen after a session timeout; finishing
		// removes this screen from the back stack.
		intent.putExtra(SysUtils.sessionTimeoutActionKey, SysUtils.sessionTimeoutGotoQuery);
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
		orderTypeText.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		orderStatesLayout.setOnClickListener(this);
		pickedUpOrdersText.setOnClickListener(this);
		allOrdersText.setOnClickListener(this);
		// Each panel scroll gets its own touch listener built with this activity, as does the
		// refresh listener attached below.
		searchScroll.setOnTouchListener(new OrderListSearchTouchListener(this));
		stateScroll.setOnTouchListener(new OrderListStateTouchListener(this));
		orderListView.setOnRefreshListener(refreshListener);
	}
	
	/**
	 * Created at construction, so it already exists when loadData attaches it.
	 */
	private OrderListRefreshListener refreshListener = new OrderListRefreshHandler(this);
/*
 * 初始化查询条件
 * (non-Javadoc)
 * @see com.brinofen.ypos.sys.BaseActivity#setListeners()
 */
	@Override
	protected final void setListeners() {
		// Sets the starting query state: current month range, no status filter, page 1. The
		// application context is kept for user lookups.
		context = getApplicationContext();
		currentMonthRadio.setChecked(true);
		orderStatus = null;
		pageNo = 1;
	}
	
	@Override
	public void call(int what, Object[] o) {
		if(MSG_ORDER_LIST == what) {
			// On an empty or null list a toast is shown. On page 1 the list is cleared, and the
			// adapter is created if needed. On a later page only the refresh stops and pageNo is
			// left as it is, so the next load-more asks for the same page again.
			QueryOrderListResp queryListResp = (QueryOrderListResp) o[0];
			if(queryListResp.getOrderList()== null || queryListResp.getOrderList().size() == 0) {
				showToastText(getResources().getString(R.string.orderlist_queryorderlist_null));
				if(pageNo == 1) {
					if(orderAdapter == null) {
						orderAdapter = new OrderListAdapter(this);
						orderAdapter.setOrderList(null,payType);
						orderListView.setAdapter(orderAdapter);
					} else {
						orderAdapter.setOrderList(null,payType);
						orderAdapter.notifyDataSetChanged();
						orderListView.onRefreshComplete();
					}
				} else {
					orderListView.onRefreshComplete();
				}
			} else {
				// For a non-empty list, pageNo is advanced as the rows are stored, so it always
				// names the next page. For example, page 1 returns rows and pageNo becomes 2; the
				// next load-more requests page 2, and pageNo then moves to 3.
				if(pageNo == 1) {
					pageNo ++;
					if(orderAdapter == null) {
						orderAdapter = new OrderListAdapter(this);
						orderAdapter.setOrderList(queryListResp.getOrderList(),payType);
						orderListView.setAdapter(orderAdapter);
					} else {
						orderAdapter.setOrderList(queryListResp.getOrderList(),payType);
						orderAdapter.notifyDataSetChanged();
						orderListView.onRefreshComplete();
					}
				} else {
					pageNo ++;
					// Later pages are added to the adapter's own list in place, and that list is
					// handed back. pageNo is above 1 only after a non-empty first page, so the
					// adapter and its list exist here.
					List<OrderItemResp> orderList = orderAdapter.getOrderList();
					orderList.addAll(queryListResp.getOrderList());
					orderAdapter.setOrderList(orderList,payType);
					orderAdapter.notifyDataSetChanged();
					orderListView.onRefreshComplete();
				}
			}
			
		} else if(MSG_SHOW_RELOGIN_DIALOG == what) {
			// For a re-login error code, the dialog shows the server's description, and its OK
			// button is handled by OrderListDialogConfirmListener built with this activity.
			ServerResult result = (ServerResult) o[0];
			String msg = result.getResultDesc();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.common_tips));
			builder.setMessage(msg);
			builder.setPositiveButton(getResources().getString(R.string.common_ok),
					new OrderListDialogConfirmListener(this));
			builder.create().show();
		} else if(MSG_REFRESH_DONE == what) {
			orderListView.onRefreshComplete();
		} else if(MSG_DAILY_SUMMARY == what) {
			TotalAmountResp resp = (TotalAmountResp) o[0];
			// The daily summary shows the success count and the total amount from the reply, under
			// fixed labels.
			MessageDialog dialog = new MessageDialog(this, 
					"当日总况", 
					"交易成功总笔数：" + resp.getTotSuccessNum() + "笔"
					+ "\n交易成功总金额：" + resp.getTotAmt() + "元");
			dialog.show();
		}
	}

/*
 * 查找子view
 * (non-Javadoc)
 * @see com.brinofen.ypos.sys.BaseActivity#findViews()
 */
	@Override
	protected void findViews() {
		setContentView(R.layout.activity_order_list);	
		orderTypeText = (TextView)findViewById(R.id.textViewOrderType);
		
		orderListView = (PageListView) findViewById(R.id.listViewOrders);
		
		searchScroll = (ScrollView) findViewById(R.id.scrollSearchPanel);
		searchPanel = (LinearLayout) findViewById(R.id.linearLayoutSearchPanel);
		searchButton = (Button)findViewById(R.id.buttonSearch);
		todayRadio = (RadioButton)findViewById(R.id.radioButtonToday);
		currentMonthRadio = (RadioButton)findViewById(R.id.radioButtonCurrentMonth);
		threeMonthsRadio = (RadioButton)findViewById(R.id.radioButtonThreeMonths);
		orderStatesLayout = (LinearLayout)findViewById(R.id.linearLayoutOrderStates);
		orderStatesText = (TextView) findViewById(R.id.textViewOrderStates);
		phoneNoEdit = (EditText)findViewById(R.id.editTextUsrMblNo);
		
		stateScroll = (ScrollView) findViewById(R.id.scrollStatePanel); 
		statePanel = (LinearLayout) findViewById(R.id.linearLayoutStatePanel);
		pickedUpOrdersText = (TextView) findViewById(R.id.textViewPickupedOrders);
		allOrdersText = (TextView) findViewById(R.id.textViewAllOrders);
		
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// Each panel is measured before its animations are built, because the slide distance is
		// the panel's measured height.
		measureView(searchPanel);
		searchPanelHeight = searchPanel.getMeasuredHeight();
		
		// The show animation slides the panel from one panel height above into place over 400 ms;
		// the hide animation moves it the opposite way.
		searchPanelShowAnim = new TranslateAnimation(0, 0, -searchPanelHeight, 0);
		searchPanelShowAnim.setDuration(400);
		searchPanelShowAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		searchPanelShowAnim.setAnimationListener(new OrderListSearchShowListener(this));
		
		searchPanelHideAnim = new TranslateAnimation(0, 0, 0, -searchPanelHeight);
		searchPanelHideAnim.setDuration(400);
		searchPanelHideAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		searchPanelHideAnim.setAnimationListener(new OrderListSearchHideListener(this));
		
		measureView(statePanel);
		statePanelHeight = statePanel.getMeasuredHeight();
		
		statePanelShowAnim = new TranslateAnimation(0, 0, -statePanelHeight, 0);
		statePanelShowAnim.setDuration(400);
		statePanelShowAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		statePanelShowAnim.setAnimationListener(new OrderListStateShowListener(this));
		
		statePanelHideAnim = new TranslateAnimation(0, 0, 0, -statePanelHeight);
		statePanelHideAnim.setDuration(400);
		statePanelHideAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		statePanelHideAnim.setAnimationListener(new OrderListStateHideListener(this));
	}

/*
 * 组件点击事件监听器
 * (non-Javadoc)
 * @see android.view.View.OnClickListener#onClick(android.view.View)
 */
	@Override
	public void onClick(View v) {
		if (v == orderTypeText) {
			// Visibility decides the toggle. The hide branch only starts the animation and does
			// not change the scroll's visibility here.
			if(stateScroll.getVisibility() == View.GONE) {
				stateScroll.setVisibility(View.VISIBLE);
				statePanel.startAnimation(statePanelShowAnim);
			} else {
				statePanel.startAnimation(statePanelHideAnim);
			}
		} else if (v == searchButton) {
			// The first tap opens the search panel. A tap while it is open hides the keyboard,
			// restarts at page 1, runs the query and slides the panel up.
			if(searchScroll.getVisibility() == View.GONE) {
				searchScroll.setVisibility(View.VISIBLE);
				searchPanel.startAnimation(searchPanelShowAnim);
			} else {
				//隐藏输入框键盘
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// 发起查询交易请求
				pageNo = 1;
				queryOrders();
				searchPanel.startAnimation(searchPanelHideAnim);
			}
		} else if (v == orderStatesLayout) {
			// Offers five status choices; the chosen one is handled by
			// OrderListStatusFilterListener, which receives this activity.
			new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.orderlist_orderstates_choosetips))
			.setItems(new String[] {
					getResources().getString(R.string.orderlist_orderstates_all), 
					getResources().getString(R.string.orderlist_orderstates_doing), 
					getResources().getString(R.string.orderlist_orderstates_success), 
					getResources().getString(R.string.orderlist_orderstates_faild),
					getResources().getString(R.string.orderlist_orderstates_repay)
			}, new OrderListStatusFilterListener(this))
			.show();
		} else if (v == allOrdersText) {
			// 请求交易查询
			if(payType != null) {
				// A query runs only when the pay type actually changes, so tapping the current
				// choice just updates the label and closes the panel.
				payType = null;
				pageNo = 1;
				queryOrders();
			}
			orderTypeText.setText(getResources().getString(R.string.orderlist_ordertype_all));
			// 隐藏状态面板
			if(stateScroll.getVisibility() != View.GONE) {
				// The panel is set visible before its hide animation runs, as on the toggle path.
				stateScroll.setVisibility(View.VISIBLE);
				statePanel.startAnimation(statePanelHideAnim);
			}
		} else if (v == pickedUpOrdersText) {
			// 请求交易查询
			if(!SysUtils.pageFlagOneB.equals(payType)) {
				// The same change-only rule applies to the pageFlagOneB pay type.
				payType = SysUtils.pageFlagOneB;
				pageNo = 1;
				queryOrders();
			}
			orderTypeText.setText(getResources().getString(R.string.orderlist_ordertype_jq));
			// 隐藏状态面板
			if(stateScroll.getVisibility() != View.GONE) {
				stateScroll.setVisibility(View.VISIBLE);
				statePanel.startAnimation(statePanelHideAnim);
			}
		}
	}

/*
 * 创建view
 * (non-Javadoc)
 * @see com.brinofen.ypos.sys.BaseActivity#onCreate(android.os.Bundle)
 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
/*
 * 网络回执处理
 * (non-Javadoc)
 * @see com.brinofen.ypos.sys.BaseActivity#onDone(com.brinofen.ypos.sys.ServerResult)
 */
	@Override
	public boolean onDone(ServerResult resp) {
		// Every reply cancels the progress dialog, whichever request it answers.
		cancelProgressDialog();
		// Replies are told apart by request key: 900135 is the list query, 900140 the detail query
		// and 900137 the daily summary.
		if(resp.getRequestKey() == "900135") {
			if(resp.isOk()) {	// 交易查询返回
				runCallFunctionInHandler(MSG_ORDER_LIST, resp);
			} else {
				// Any failed list query stops the list's refresh indicator.
				runCallFunctionInHandler(MSG_REFRESH_DONE, null);
				// Error replies follow one rule for all three keys. An empty description shows
				// nothing; a result code in cliNoCodes opens the re-login dialog through the
				// handler; any other code shows the description in a message dialog.
				if(resp.getResultDesc() == null || "".equals(resp.getResultDesc()))
					;	// 错误描述为空则不提示
				else {
					if(!SysUtils.cliNoCodes.contains(resp.getResultCode())) {
						// 其他错误码直接提示错误描述
						showMessageDialog(resp.getResultDesc());
					} else
						// 错误码在指定错误码列表中时弹出提示框
						runCallFunctionInHandler(MSG_SHOW_RELOGIN_DIALOG, resp);
				}
			}
		} else if(resp.getRequestKey() == "900140") {
			if(resp.isOk()) {	// 交易详情查询
				// 订单详情
				OrderDetailResp orderDetailResp = (OrderDetailResp) resp;
				Intent intent = new Intent(this, OrderDetailActivity.class);
				intent.putExtra(SysUtils.gotoOrderDetailObjKey, orderDetailResp);
				intent.putExtra(SysUtils.gotoOrderDetailOrderNoKey, selectedOrderNo);
				startActivity(intent);
			} else { 
				// 错误信息
				if(resp.getResultDesc() == null || "".equals(resp.getResultDesc()))
					;	// 错误描述为空则不提示
				else {
					if(!SysUtils.cliNoCodes.contains(resp.getResultCode()))
						// 其他错误码直接提示错误描述
						showMessageDialog(resp.getResultDesc());
					else
						// 错误码在指定错误码列表中时弹出提示框
						runCallFunctionInHandler(MSG_SHOW_RELOGIN_DIALOG, resp);
				}
			}
		} else if(resp.getRequestKey() == "900137") {
			if(resp.isOk()) {	// 当日总况查询返回
				runCallFunctionInHandler(MSG_DAILY_SUMMARY, resp);
			} else {
				if(resp.getResultDesc() == null || "".equals(resp.getResultDesc()))
					;	// 错误描述为空则不提示
				else {
					if(!SysUtils.cliNoCodes.contains(resp.getResultCode()))
						// 其他错误码直接提示错误描述
						showMessageDialog(resp.getResultDesc());
					else
						// 错误码在指定错误码列表中时弹出提示框
						runCallFunctionInHandler(MSG_SHOW_RELOGIN_DIALOG, resp);
				}
			}
		}
		// The base class's result is returned for every reply, whether or not it was handled here.
		return super.onDone(resp);
	}
	
	/**
	 * 发送交易详情查询请求
	 * @param mercOrdNo
	 */
	public void sendQueryOrderDetailRequest(String mercOrdNo) {
		// Saved before sending, so that onDone can pass the number to the detail page.
		selectedOrderNo = mercOrdNo;	// 当前意向点击的订单
		showProgressDialog(getResources().getString(R.string.pay_procressing));
		OrderDetailReq req = new OrderDetailReq();
		req.setMercOrdNo(mercOrdNo);
		String isAdmin = SysUtils.flagZeroB;
		LoginResp user = AppContainer.ServiceContainer.getUserManager().getCurrentUser(context);
		if(user != null)
			isAdmin = user.getIsAdmin();
		req.setIsAdmin(isAdmin);
		RequestExecutor.getInstance().addProcess(this, req, this);
	}

/*
 * 恢复
 * (non-Javadoc)
 * @see com.brinofen.ypos.sys.BaseActivity#onResume()
 */
	@Override
	public void onResume() {
		// 恢复当前挂起订单数
		YPosApplication app = (YPosApplication)getApplicationContext();
		// The picked-up count is stored as a string. Null counts as 0, and non-numeric text makes
		// Integer.valueOf throw. For example, "3" selects pay type pageFlagOneB and the picked-up
		// label, while "0" or null selects all orders.
		String currentPickedNum = app.getCurrentPicketOrders(); 
		int pickNum = currentPickedNum == null ? 0 : Integer.valueOf(currentPickedNum);
		if(pickNum > 0) {
			payType = SysUtils.pageFlagOneB;
			orderTypeText.setText(getResources().getString(R.string.orderlist_ordertype_jq));
		} else {
			payType = null;
			orderTypeText.setText(getResources().getString(R.string.orderlist_ordertype_all));
		}
		// 清空交易列表
		if(orderAdapter != null && orderListView != null) {
			// Existing rows are cleared before the new query, so old results are not shown while
			// it runs.
			orderAdapter.setOrderList(null, payType);
			orderAdapter.notifyDataSetChanged();
		}
		// 请求交易查询
		pageNo = 1;
		// Every resume, including a return from the detail page, queries again from page 1 with
		// the pay type chosen above; this happens before super.onResume.
		queryOrders();
		super.onResume();
	}
}
