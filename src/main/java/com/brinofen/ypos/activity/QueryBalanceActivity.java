/*
 * Balance-query screen. submitQuery checks that the entered mobile number is 11 characters long
 * and sends a NoticeAmtBySMSReq through RequestExecutor, and onDone routes the reply. Success, and
 * failures whose code is listed as a client code, reach call through runCallFunctionInHandler with
 * this class's message ids. call then shows a tips dialog, clearing the number on success. Other
 * failures with a description show a plain message dialog.
 */
package com.brinofen.ypos.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brinofen.ypos.R;
import com.brinofen.ypos.request.NoticeAmtBySMSReq;
import com.brinofen.ypos.sys.BaseActivity;
import com.brinofen.ypos.sys.RequestExecutor;
import com.brinofen.ypos.sys.ServerResult;
import com.brinofen.ypos.sys.SysUtils;

public class QueryBalanceActivity extends BaseActivity {

    EditText mblNoEdit;

    private Button submitButton;

    KeyboardView keyboardView;

    private View.OnClickListener submitListener = new QueryBalanceClickListener(
            this);

    /**
     * Both ids are drawn from msgCounter at class initialisation in textual order, so failureWhat
     * is successWhat + 1. For example, a counter of 4 gives 4 and 5 and leaves it at 6.
     */
    private static final int successWhat = msgCounter++;

    private static final int failureWhat = msgCounter++;

    /**
     * 提交余额查询，手机号须为11位
     */
    static void submitQuery(QueryBalanceActivity activity) {
        String mblNo = activity.mblNoEdit.getText().toString();
        // Only the length is checked: any 11-character text is sent, while a 10-character entry,
        // for example, gets the wrong-number dialog instead.
        if (!"".equals(mblNo) && mblNo.length() == 11) {
            // 显示提示框
            activity.showProgressDialog(activity.getResources().getString(R.string.pay_procressing));
            // 构建查询请求对象
            NoticeAmtBySMSReq req = new NoticeAmtBySMSReq();
            // Only the mobile number goes on the request. The activity is also passed as the
            // listener, so the reply comes back to onDone below.
            req.setUrsMblNo(mblNo);
            // 发送请求操作
            RequestExecutor.getInstance().addProcess(activity, req, activity);
        } else {
            // No request is sent and no progress dialog was opened on this path, so there is
            // nothing to close.
            activity.showMessageDialog(activity.getResources().getString(R.string.querybalance_wrongnumber));
        }
    }

    /**
     * 转到登录页面
     */
    static void gotoLogin(QueryBalanceActivity activity) {
        // The session-timeout action tells the login screen it was opened from balance query.
        // This screen is then finished.
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(SysUtils.sessionTimeoutActionKey, SysUtils.sessionTimeoutGotoBalance);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected final void loadData() {
        // Needs submitButton and mblNoEdit already set by findViews, otherwise these calls fail on
        // null views.
        submitButton.setOnClickListener(submitListener);
        mblNoEdit.setOnTouchListener(new QueryBalanceKeyboardTouchListener(this));
    }

    @Override
    protected final void setListeners() {
    }

    @Override
    public void call(int what, Object[] objs) {
        // Reached through runCallFunctionInHandler from onDone, which passes null objs for success
        // and the failed ServerResult as objs[0] for failure.
        if (what == successWhat) {
            String title = getResources().getString(R.string.common_tips);
            String msg = getResources().getString(R.string.querybalance_sendsuccess);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setPositiveButton(getResources().getString(R.string.common_ok),
                    new QueryBalanceDismissListener(this));
            builder.create().show();

            // The field is cleared once the success dialog is up, so a new query starts from an
            // empty number.
            mblNoEdit.setText("");
        } else if (what == failureWhat) {
            // The failed result's description becomes the dialog text.
            ServerResult result = (ServerResult) objs[0];
            // 查询失败
            String msg = result.getResultDesc();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.common_tips));
            builder.setMessage(msg);
            builder.setPositiveButton(getResources().getString(R.string.common_ok),
                    new QueryBalanceConfirmListener(this));
            builder.create().show();
        }
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_querybalance);
        this.mblNoEdit = (EditText) this.findViewById(R.id.editTextMblNo);
        this.submitButton = (Button) this.findViewById(R.id.buttonSubmit);

        this.keyboardView = (KeyboardView) this.findViewById(R.id.keyboard_view);
    }

    /**
     * Reports whether it hid the keyboard: true when it was VISIBLE and is now INVISIBLE, false
     * when it was already INVISIBLE or GONE.
     */
    public boolean hideBoardView() {
        if (keyboardView.getVisibility() == View.VISIBLE) {
            keyboardView.setVisibility(View.INVISIBLE);
            return true;
        }
        return false;
    }

    @Override
    public boolean onDone(ServerResult r) {
        // Closed before any branch, so the progress dialog also goes away for other request keys
        // and for failures without a description.
        this.cancelProgressDialog();
        // Only the balance-query reply is routed here; any other key goes straight to the base
        // class's onDone.
        if (r.getRequestKey() == "900110") {
            if (r.isOk()) {
                this.runCallFunctionInHandler(successWhat, null);
            } else {
                // Failures with a null or empty description show nothing. Codes found by indexOf
                // in SysUtils.cliNoCodes go to call's failure dialog, and all others to a plain
                // message dialog.
                if (r.getResultDesc() != null && !"".equals(r.getResultDesc())) {
                    if (SysUtils.cliNoCodes.indexOf(r.getResultCode()) >= 0) {
                        this.runCallFunctionInHandler(failureWhat, r);
                    } else {
                        this.showMessageDialog(r.getResultDesc());
                    }
                }
            }
        }
        // The base class's result is returned whichever branch ran.
        return super.onDone(r);
    }
}
