/*
 * Changes the logged-in operator's password. validateInput copies the three fields into oldPwd,
 * newPwd and confirmPwd and reports the first failing rule; submitChange encrypts the old and new
 * values with the application's public key and queues a ChangePwdReq with this activity as
 * callback. onDone receives the server result and passes success, or a listed failure code, to
 * call through runCallFunctionInHandler, where the toast and finish or the confirm dialog happen.
 */
package com.brinofen.ypos.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.widget.EditText;
import android.widget.Toast;

import com.brinofen.ypos.R;
import com.brinofen.ypos.request.ChangePwdReq;
import com.brinofen.ypos.sys.BaseActivity;
import com.brinofen.ypos.sys.PasswordEncoder;
import com.brinofen.ypos.sys.RequestExecutor;
import com.brinofen.ypos.sys.SysUtils;
import com.brinofen.ypos.sys.ServerResult;
import com.brinofen.ypos.sys.YPosApplication;
import com.brinofen.ypos.sys.check.PasswordChecker;
import com.brinofen.ypos.sys.AppContainer.ServiceContainer;

public class ChagePWDActivity extends BaseActivity {
	EditText oldPwdEdit;
	EditText newPwdEdit;
	EditText confirmPwdEdit;
	String oldPwd;
	String newPwd;
	String confirmPwd;
	private KeyboardView keyboardView;
	private boolean pending = false;
	/**
	 * Each id takes the next msgCounter value, so the two differ; onDone posts them and call
	 * compares against them.
	 */
	private static final int MSG_CHANGE_FAILED = msgCounter++;
	private static final int MSG_CHANGE_SUCCESS = msgCounter++;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_change_pwd);
		oldPwdEdit = (EditText) findViewById(R.id.editTextOldPWD);
		newPwdEdit = (EditText) findViewById(R.id.editTextNewPWD);
		confirmPwdEdit = (EditText) findViewById(R.id.editTextInputNewPWD);
		keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);
	}

	@Override
	protected final void setListeners() {
	}

	/**
	 * Relies on the application context being YPosApplication and on its public key having been
	 * stored, which InitActivity.onDone does when the version check succeeds.
	 */
	final String encryptPassword(String s) {
		Context context = getApplicationContext();
		String key = ((YPosApplication) context).getPublicKey();
		return PasswordEncoder.encodePasswords(s, key);
	}

	static void goToLogin(ChagePWDActivity activity) {
		Intent intent = new Intent(activity, LoginActivity.class);
		// After logging in again the operator lands on the 更多 tab, from which this screen opens;
		// finishing here keeps this screen off the back stack.
		intent.putExtra(SysUtils.sessionTimeoutActionKey, SysUtils.sessionTimeoutMore);
		activity.startActivity(intent);
		activity.finish();
	}

	// Reads the three password fields and shows a message for the first rule that fails
	static boolean validateInput(ChagePWDActivity activity) {
		boolean valid = false;
		activity.oldPwd = activity.oldPwdEdit.getText().toString();
		activity.newPwd = activity.newPwdEdit.getText().toString();
		activity.confirmPwd = activity.confirmPwdEdit.getText().toString();
		// Fields are checked in order old, new, confirm, each needing a non-empty value of at
		// least 6 characters; for example old "abc" with new "abcdefg" shows only the old-password
		// message, since the first failing check stops the rest.
		if (activity.oldPwd != null && !activity.oldPwd.equals("")
			&& activity.oldPwd.length() >= 6) {
			if (activity.newPwd != null && !activity.newPwd.equals("")
				&& activity.newPwd.length() >= 6) {
				if (activity.confirmPwd != null && !activity.confirmPwd.equals("")
					&& activity.confirmPwd.length() >= 6) {
					// Once all lengths pass, a mismatch is reported before the strength checks; a
					// true result from either PasswordChecker method rejects newPwd, and valid
					// becomes true only when none applies.
					if (!activity.newPwd.equals(activity.confirmPwd)) {
						activity.showMessageDialog("\u4e24\u6b21\u8f93\u5165\u5bc6\u7801\u4e0d\u4e00\u81f4");
					} else if (PasswordChecker.checkNewPwdNum(activity.newPwd)) {
						activity.showMessageDialog("\u767b\u5f55\u5bc6\u7801\u8fc7\u4e8e\u7b80\u5355\uff0c\u4e0d\u80fd\u4e3a\u7eaf\u6570\u5b57");
					} else if (PasswordChecker.checkNewPwdSameChar(activity.newPwd)) {
						activity.showMessageDialog("\u767b\u5f55\u5bc6\u7801\u8fc7\u4e8e\u7b80\u5355\uff0c\u4e0d\u80fd\u4e3a\u91cd\u590d\u5b57\u6bcd");
					} else {
						valid = true;
					}
				} else {
					activity.showMessageDialog("\u786e\u8ba4\u767b\u5f55\u65b0\u5bc6\u7801\u957f\u5ea6\u4e0d\u80fd\u5c11\u4e8e6\u4f4d");
				}
			} else {
				activity.showMessageDialog("\u767b\u5f55\u65b0\u5bc6\u7801\u957f\u5ea6\u4e0d\u80fd\u5c11\u4e8e6\u4f4d");
			}
		} else {
			activity.showMessageDialog("\u767b\u5f55\u5bc6\u7801\u957f\u5ea6\u4e0d\u80fd\u5c11\u4e8e6\u4f4d");
		}
		return valid;
	}

	/**
	 * Uses oldPwd and newPwd as last copied by validateInput, so it must run after a passing
	 * validation. The progress dialog opened here is closed in onDone.
	 */
	static void submitChange(ChagePWDActivity activity) {
		activity.showProgressDialog(activity.getResources().getString(
			R.string.pay_procressing));
		ChangePwdReq oReq = new ChangePwdReq();
		oReq.setNewPwd(activity.encryptPassword(activity.newPwd));
		oReq.setOldPwd(activity.encryptPassword(activity.oldPwd));
		oReq.setOPRID(ServiceContainer.getUserManager().getCurrentUser(activity)
			.getMblNo());
		RequestExecutor.getInstance().addProcess(activity, oReq, activity);
	}

	@Override
	protected final void loadData() {
		// The submit button gets its listener, holding this activity, in loadData rather than in
		// setListeners.
		findViewById(R.id.change_new_pwd_btn).setOnClickListener(
			new ChangePasswordClickListener(this));
	}

	@Override
	public void call(int msgType, Object[] objects) {
		if (MSG_CHANGE_FAILED == msgType) {
			// objects[0] is the ServerResult that onDone passed to runCallFunctionInHandler; its
			// description becomes the dialog text.
			ServerResult oResp = (ServerResult) objects[0];
			String msg = oResp.getResultDesc();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.common_tips));
			builder.setMessage(msg);
			builder.setPositiveButton(
				getResources().getString(R.string.common_ok),
				new ChangePwdConfirmListener(this));
			builder.create().show();
		} else if (MSG_CHANGE_SUCCESS == msgType) {
			Toast.makeText(this, "\u5bc6\u7801\u4fee\u6539\u6210\u529f", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public boolean onDone(ServerResult oResp) {
		// The progress dialog is cancelled for every result. Only results whose request key
		// matches the change-password key are handled, a failure with a null or empty description
		// shows nothing, and super.onDone always gets the result afterwards.
		cancelProgressDialog();
		if (oResp.getRequestKey() == "900101") {
			if (oResp.isOk()) {
				runCallFunctionInHandler(MSG_CHANGE_SUCCESS, oResp);
			} else {
				if (oResp.getResultDesc() != null
					&& !"".equals(oResp.getResultDesc())) {
					// Codes found in SysUtils.cliNoCodes get the confirm dialog built in call; any
					// other code shows the server description in a plain message dialog.
					if (SysUtils.cliNoCodes.indexOf(oResp.getResultCode()) >= 0) {
						runCallFunctionInHandler(MSG_CHANGE_FAILED, oResp);
					} else {
						showMessageDialog(oResp.getResultDesc());
					}

				}
			}
		}
		return super.onDone(oResp);
	}
}
