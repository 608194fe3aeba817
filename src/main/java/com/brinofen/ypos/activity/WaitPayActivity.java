/*
 * Payment-waiting screen for one merchant order whose number arrives in the intent. On setup it
 * may request a new SMS code, reads the order from the local database and hides the SMS section
 * for overrun orders. It also starts a once-a-second countdown that keeps the resend button
 * disabled until 30 seconds after the stored send time. payBySms, requestSmsCode and
 * queryOrderStatus send requests through RequestExecutor with this activity as listener, and
 * onDone routes the three replies. A successful payment triggers a status query, a resent code
 * stores a new send time and restarts the countdown, and a status reply opens OrderResultActivity.
 * UI work goes through call using this class's message ids.
 */
package com.brinofen.ypos.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brinofen.ypos.R;
import com.brinofen.ypos.dao.DatabaseManager;
import com.brinofen.ypos.request.GetPayResultReq;
import com.brinofen.ypos.request.PayBySmsReq;
import com.brinofen.ypos.request.PaySmsAgainReq;
import com.brinofen.ypos.resp.OrderResp;
import com.brinofen.ypos.resp.PayResultResp;
import com.brinofen.ypos.sys.BaseActivity;
import com.brinofen.ypos.sys.RequestExecutor;
import com.brinofen.ypos.sys.ServerResult;
import com.brinofen.ypos.sys.SysUtils;
import com.brinofen.ypos.sys.file.DateFormatUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WaitPayActivity extends BaseActivity {

    /**
     * The three ids are drawn from msgCounter in textual order at class initialisation, so
     * errorWhat is smsSentWhat + 1 and countdownWhat is smsSentWhat + 2.
     */
    private static final int smsSentWhat = msgCounter++;

    private static final int errorWhat = msgCounter++;

    /**
     * Package-visible, unlike the other two ids; each arrival in call is one countdown tick.
     */
    static final int countdownWhat = msgCounter++;

    EditText smsCodeEdit;

    private Button smsButton;

    private Button submitButton;

    private Button resultButton;

    /**
     * Order number taken from the intent. It is used in every request and as the key of the local
     * order row.
     */
    String mercOrdNo;

    /**
     * Cached order row, or null when the lookup found none. After a resent SMS it is replaced by
     * the updated row.
     */
    private OrderResp order;

    private RelativeLayout smsLayout;

    private View secondLine;

    /**
     * Seconds left before the resend button is re-enabled, computed from the order's send time and
     * read in call on each countdown tick.
     */
    long countdownSeconds;

    /**
     * Daemon timer created in setListeners and cancelled in onDestroy; it runs the countdown
     * tasks.
     */
    private Timer timer;

    /**
     * Currently scheduled countdown task, null until a countdown starts. It is cancelled and
     * replaced when a resend restarts the countdown.
     */
    private TimerTask timerTask;

    private View.OnClickListener clickListener = new WaitPayClickListener(this);

    @Override
    protected final void loadData() {
        this.smsButton.setOnClickListener(clickListener);
        this.submitButton.setOnClickListener(clickListener);
        this.resultButton.setOnClickListener(clickListener);

    }

    @Override
    protected final void setListeners() {
        // 获取订单号
        Intent intent = this.getIntent();
        // Every later request, the database lookup and the login redirect use this number.
        this.mercOrdNo = intent.getStringExtra(SysUtils.gotoPayOrderNoKey);

        // 判断再次获取短信
        String flag = intent.getStringExtra(SysUtils.gotoPayFlagKey);
        // The constant is the receiver of equals, so a missing flag is just null and skips the
        // request. When it matches, the new code is requested before the order is read, and its
        // reply arrives later in onDone.
        if (SysUtils.gotoPayWaitKey.equals(flag)) {
            this.requestSmsCode();
        }

        // 查询本地数据库订单信息
        OrderResp condition = new OrderResp();
        condition.setMercOrdNo(this.mercOrdNo);
        // Only mercOrdNo is set on the query condition. The first match is kept, and a null or
        // empty list leaves order null.
        List<OrderResp> list = DatabaseManager.getInstance(
                this.getApplicationContext()).getOrderDao()
                .query(condition, OrderResp.class, null, null, null);
        this.order = (list != null && list.size() > 0) ? list.get(0) : null;

        // 超限订单隐藏短信区域
        if (order != null
                && SysUtils.flagOneB.equals(order.getOverrunFlag())) {
            this.smsLayout.setVisibility(View.GONE);
            this.secondLine.setVisibility(View.GONE);
        }

        // 初始化循环计时器
        timer = new Timer(true);// 设置定时器程序为守护线程
        // A countdown starts only for a known order sent less than 30 seconds ago. The button is
        // made unclickable and the task is scheduled to run after 1 second, then every second. For
        // example, a code sent 12 seconds ago gives 18.
        if (this.order != null) {
            this.countdownSeconds = getCountdownSeconds(order.getCreDt());
            if (this.countdownSeconds > 0) {
                this.smsButton.setClickable(false);
                timerTask = new WaitPayCountdownTask(this);// 实例化任务
                timer.schedule(timerTask, 1000, 1000);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The countdown's timer thread ends with the screen.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void call(int what, Object[] objs) {
        // SMS resent: a toast confirms it, then the countdown restarts from the send time that
        // onDone just stored in order.
        if (what == smsSentWhat) {
            Toast.makeText(this,
                    this.getResources().getString(R.string.pay_sms_again_success), Toast.LENGTH_SHORT)
                    .show();
            // 初始化循环计时器
            if (this.order != null) {
                // order now carries a send time of the moment the reply was handled, so this is
                // about 30, for example 30 - 0 = 30.
                this.countdownSeconds = getCountdownSeconds(order.getCreDt());
                if (this.countdownSeconds > 0) {
                    this.smsButton.setClickable(false);
                    // One countdown at a time: the one started on entry ends here.
                    if (timerTask != null) {
                        timerTask.cancel();
                    }
                    timerTask = new WaitPayCountdownTask(this);// 实例化任务
                    timer.schedule(timerTask, 1000, 1000);
                }
            }
        } else if (what == errorWhat) {
            // objs[0] is the failed ServerResult posted by onDone; its description is the message,
            // and the OK button uses WaitPayConfirmListener.
            ServerResult result = (ServerResult) objs[0];
            // 查询失败
            String msg = result.getResultDesc();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.common_tips));
            builder.setMessage(msg);
            builder.setPositiveButton(getResources().getString(R.string.common_ok), new WaitPayConfirmListener(
                    this));
            builder.create().show();
        } else if (what == countdownWhat) {
            // While seconds remain, the button shows them followed by the countdown suffix text,
            // for example 18 and the suffix. At zero or below it gets its normal text back,
            // becomes clickable again and the current task is cancelled, while the Timer stays
            // alive for a later restart.
            if (countdownSeconds > 0) {
                this.smsButton.setText(new StringBuilder(String
                        .valueOf(countdownSeconds)).append(this.getResources().getString(R.string.pay_sms_button_counttime_text)).toString());
            } else {
                this.smsButton.setText(this.getResources().getString(R.string.pay_sms_button_text)); // 再次获取短信
                this.smsButton.setClickable(true); // 再次获取短信可用
                // 关闭计时器
                timerTask.cancel();
            }
        }
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_wait_pay);
        this.smsCodeEdit = (EditText) this
                .findViewById(R.id.editTextSmsVerCode);
        this.smsButton = (Button) this.findViewById(R.id.buttonSmsMblNo);
        this.submitButton = (Button) this.findViewById(R.id.buttonSubmit);
        this.resultButton = (Button) this
                .findViewById(R.id.buttonResultByClient);
        this.smsLayout = (RelativeLayout) this
                .findViewById(R.id.relativeLayoutBySms);
        this.secondLine = this.findViewById(R.id.viewSecondLine);
    }

    /**
     * 支付，短信验证码须为6位
     *
     * @param activity
     */
    static void payBySms(WaitPayActivity activity) {
        String smsCode = activity.smsCodeEdit.getText().toString();
        // Only a code of exactly 6 characters passes. An empty code, or one of 5 characters for
        // example, shows the required-code message and sends nothing.
        if ("".equals(smsCode) || smsCode == null || smsCode.length() != 6) {
            activity.showMessageDialog(activity.getResources().getString(R.string.pay_dynsms_cannotnull));
            return;
        }
        // Taken from the intent in setListeners; the reply to this request arrives in onDone
        // because the activity is also the listener.
        String mercOrdNo = activity.mercOrdNo;

        // 显示提示框
        activity
                .showProgressDialog(activity.getResources().getString(R.string.pay_procressing));
        // 构建支付请求对象
        PayBySmsReq req = new PayBySmsReq();
        req.setDynSms(smsCode);
        req.setMercOrdNo(mercOrdNo);
        // 发送请求操作
        RequestExecutor.getInstance().addProcess(activity, req, activity);
    }

    /**
     * 转到登录页面
     */
    static void gotoLogin(WaitPayActivity activity) {
        // The session-timeout action and the order number go to the login screen, then this
        // screen is finished.
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(SysUtils.sessionTimeoutActionKey, SysUtils.sessionTimeoutWait);
        intent.putExtra(SysUtils.sessionTimeoutWaitOrderNo, activity.mercOrdNo);
        activity.startActivity(intent);
        // Finishing removes this screen, and onDestroy then cancels the countdown timer.
        activity.finish();
    }

    /**
     * 查询订单支付结果
     */
    final void queryOrderStatus(String mercOrdNo) {
        // 显示提示框
        this.showProgressDialog(this.getResources().getString(R.string.pay_procressing));
        // 构建查询请求对象
        GetPayResultReq req = new GetPayResultReq();
        // The progress dialog shown above stays up until onDone, which closes it first for every
        // reply.
        req.setMercOrdNo(mercOrdNo);
        // 发送请求操作
        RequestExecutor.getInstance().addProcess(this, req, this);
    }

    /**
     * 重新获取动态密码
     */
    final void requestSmsCode() {
        // 显示提示框
        this.showProgressDialog(this.getResources().getString(R.string.pay_procressing));
        // 构建再次获取动态密码请求对象
        PaySmsAgainReq req = new PaySmsAgainReq();
        // Also called from setListeners when the intent flag asks for a new code. On success, the
        // reply stores the new send time in the local order row.
        req.setMercOrdNo(mercOrdNo);
        // 发送请求
        RequestExecutor.getInstance().addProcess(this, req, this);
    }

    @Override
    public boolean onDone(ServerResult r) {
        // Closed before branching, so the progress dialog from any of the three requests
        // disappears whatever the reply.
        this.cancelProgressDialog();
        // Success here goes straight to queryOrderStatus, which opens a new progress dialog for
        // the status query.
        if (r.getRequestKey() == "900125") {
            // 支付初始化
            if (r.isOk()) {

                this.queryOrderStatus(this.mercOrdNo);

            } else {
                // Failures without a description show nothing. Codes found by indexOf in
                // SysUtils.cliNoCodes go to call's error dialog, and all others to a plain message
                // dialog; the other two branches follow the same rule.
                if (r.getResultDesc() != null
                        && !"".equals(r.getResultDesc())) {
                    if (SysUtils.cliNoCodes.indexOf(r.getResultCode()) >= 0) {
                        this.runCallFunctionInHandler(errorWhat, r);
                    } else {
                        this.showMessageDialog(r.getResultDesc());
                    }
                }
            }
        } else if (r.getRequestKey() == "900120") {
            // 再次获取短信
            if (r.isOk()) {
                // 更新本地数据库中的发送短信时间
                OrderResp updatedOrder = new OrderResp();
                // The updated row is keyed by mercOrdNo, and its creDt is set to now in the
                // compact date-time pattern, which the countdown reads as the SMS send time.
                updatedOrder.setMercOrdNo(this.mercOrdNo);
                // 发送短信时间
                updatedOrder
                        .setCreDt(DateFormatUtil
                                .getInstance()
                                .getDateStringByFormatString(
                                        SysUtils.dateTimeCompactPattern));
                // The overrun flag is copied from the cached order, or set to flagZeroC when no
                // order was found.
                updatedOrder
                        .setOverrunFlag(this.order == null ? SysUtils.flagZeroC
                                : this.order.getOverrunFlag());
                OrderResp where = new OrderResp();
                where.setMercOrdNo(this.mercOrdNo);
                DatabaseManager.getInstance(this.getApplicationContext())
                        .getOrderDao().update(updatedOrder, where);

                // The cache now holds only the three fields set above, and call reads its creDt to
                // restart the countdown.
                this.order = updatedOrder;

                this.runCallFunctionInHandler(smsSentWhat, null);
            } else {
                if (r.getResultDesc() != null
                        && !"".equals(r.getResultDesc())) {
                    if (SysUtils.cliNoCodes.indexOf(r.getResultCode()) >= 0) {
                        this.runCallFunctionInHandler(errorWhat, r);
                    } else {
                        this.showMessageDialog(r.getResultDesc());
                    }
                }
            }
        } else if (r.getRequestKey() == "900130") {
            // 查询订单状态
            if (r.isOk()) {
                // 转到订单结果页面
                PayResultResp payResult = (PayResultResp) r;
                // The status reply itself, cast to PayResultResp, goes to OrderResultActivity
                // together with the order number. This screen then finishes so that going back
                // doesn't return to it.
                Intent i = new Intent(this, OrderResultActivity.class);
                i.putExtra(SysUtils.gotoOrderStsOrderNoKey,
                        this.mercOrdNo);
                i.putExtra(SysUtils.gotoOrderStsObjKey, payResult);
                this.startActivity(i);
                this.finish();
            } else {
                if (r.getResultDesc() != null
                        && !"".equals(r.getResultDesc())) {
                    if (SysUtils.cliNoCodes.indexOf(r.getResultCode()) >= 0) {
                        this.runCallFunctionInHandler(errorWhat, r);
                    } else {
                        this.showMessageDialog(r.getResultDesc());
                    }
                }
            }
        }
        // Returns true for every reply and never calls the base class's onDone.
        return true;
    }

    /**
     * 距给定发送时间的30秒倒计时所剩秒数
     *
     * @param sendSmsTime
     * @return 剩余秒数
     */
    private static long getCountdownSeconds(String sendSmsTime) {
        // Seconds left in a 30-second window from sendSmsTime to now, with both times in the
        // compact date-time pattern. For example, a time 12 seconds ago gives 30 - 12 = 18.
        // Anything 30 or more seconds old gives zero or less, which the callers treat as no
        // countdown.
        return 30 - DateFormatUtil.getInstance().getIntervalSecond(
                sendSmsTime,
                DateFormatUtil.getInstance().getDateStringByFormatString(
                        SysUtils.dateTimeCompactPattern),
                SysUtils.dateTimeCompactPattern);
    }

}
