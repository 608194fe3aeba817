/*
 * Signs a user in with a phone number and password, then opens the main screen. setListeners fills
 * the form from the stored current user and reads which screen sent the user here. doLogin checks
 * the input, encodes the password with the application's public key and sends a LoginReq, naming
 * this activity as the callback. onDone stores the session id and the user's login details, then
 * starts MainActivity with the action extras chosen from the recorded source. The back key either
 * hides the custom keyboard or asks whether to exit.
 */
package com.brinofen.ypos.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brinofen.ypos.R;
import com.brinofen.ypos.request.LoginReq;
import com.brinofen.ypos.resp.LoginResp;
import com.brinofen.ypos.sys.AppContainer;
import com.brinofen.ypos.sys.BaseActivity;
import com.brinofen.ypos.sys.PasswordEncoder;
import com.brinofen.ypos.sys.RequestExecutor;
import com.brinofen.ypos.sys.ServerResult;
import com.brinofen.ypos.sys.SysUtils;
import com.brinofen.ypos.sys.YPosApplication;

public class LoginActivity extends BaseActivity {
	/**
	 * 返回引导页按钮
	 */
	private Button	guideButton;
	
	/**
	 * 登录按钮
	 */
	private Button loginButton;

	/**
	 * 手机号输入框
	 */
	EditText mobileEdit;

	/**
	 * 密码输入框
	 */
	EditText passwordEdit;

	/**
	 * 自动登录勾选框
	 */
	CheckBox autoLoginCheck;

	/**
	 * 自定义键盘
	 */
	private KeyboardView keyboardView;

	private View.OnClickListener clickListener = new LoginClickListener(this);

	private TextWatcher passwordWatcher = new PasswordTextWatcher(this);

	private View.OnKeyListener keyListener = new MblNoKeyListener(this);

	/**
	 * Null unless the starting intent carried a session-timeout action; onDone uses it to choose
	 * which main-screen action to request.
	 */
	private String loginSource;
	
	/**
	 * 调用查找控件
	 */
	@Override
	protected void findViews() {
		// The layout is set before the lookups below so that they find their views.
		this.setContentView(R.layout.activity_login);
		loginButton = (Button) findViewById(R.id.buttonLogin);
		mobileEdit = (EditText) findViewById(R.id.editTextMblNo);
		passwordEdit = (EditText) findViewById(R.id.editTextPasswords);
		autoLoginCheck = (CheckBox) findViewById(R.id.checkBoxAutoLogin);
		keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);
		guideButton = (Button) findViewById(R.id.returnguidepage);
	}

	/**
	 * Used by dispatchKeyEvent so that pressing back while the keyboard is showing only closes the
	 * keyboard.
	 */
	public boolean hideBoardView(){
		if(keyboardView.getVisibility() == View.VISIBLE){
			keyboardView.setVisibility(View.INVISIBLE);
			return true;
		}
		return false;
	}

	/**
	 * 校验输入并发起登录请求
	 */
	static void doLogin(LoginActivity activity) {
		// An empty number or password gives the input error, and a password shorter than six
		// characters gives the too-short message; only input passing both checks is sent.
		String mblNo = activity.mobileEdit.getText().toString();
		String passwords = activity.passwordEdit.getText().toString();
		if (!"".equals(mblNo) && !"".equals(passwords)) {
			if (passwords.length() < 6) {
				activity.showMessageDialog(activity.getResources()
						.getString(R.string.login_input_passwords_tooshout_tips));
			} else {
				// Only the encoded form goes into the request; the typed password stays in the
				// field and is saved by onDone.
				String encodedPasswords = PasswordEncoder.encodePasswords(passwords,
						((YPosApplication) activity.getApplicationContext()).getPublicKey());
				activity.showProgressDialog(activity.getResources().getString(R.string.login_on_login));
				LoginReq req = new LoginReq(mblNo, encodedPasswords);
				// This activity is passed as the callback, so the server reply comes back through
				// onDone.
				RequestExecutor.getInstance().addProcess(activity.getApplicationContext(), req, activity);
			}
		} else {
			activity.showMessageDialog(activity.getResources().getString(R.string.login_input_error_tips));
		}
	}

	/**
	 * 记住密码的提示框
	 */
	static void showRememberPwdDialog(LoginActivity activity) {
		// OK and Cancel each get their own listener, CheckSetTrueListener and
		// CheckSetFalseListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getResources().getString(R.string.common_tips));
		builder.setMessage(activity.getResources().getString(R.string.login_rememberpwd_tips));
		builder.setPositiveButton(activity.getResources().getString(R.string.common_ok),
				new CheckSetTrueListener(activity));
		builder.setNegativeButton(activity.getResources().getString(R.string.common_cancel),
				new CheckSetFalseListener(activity));
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		//拦截返回按钮同时点击时的双击事件
		if (event.getAction() == KeyEvent.ACTION_DOWN&&event.getKeyCode() == KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
			//拦截过自定义键盘出现的情况
			if(!hideBoardView()){
				// Shown only when no keyboard was hidden; its buttons use LoginExitDialogListener
				// and LoginDismissDialogListener.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getResources().getString(R.string.common_tips));
				builder.setMessage(getResources().getString(R.string.common_exit_tips));
				builder.setPositiveButton(
						getResources().getString(R.string.common_ok),
						new LoginExitDialogListener(this));
				builder.setNegativeButton(
						getResources().getString(R.string.common_cancel), 
						new LoginDismissDialogListener(this));
				builder.create().show();
			}
			// The first back press is always consumed, so the default back action never finishes
			// this screen; held-key repeats and other keys go to the superclass.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected final void loadData() {
		loginButton.setOnClickListener(clickListener);
		autoLoginCheck.setOnClickListener(clickListener);
		//自动登录时手机号的监听事件
		mobileEdit.setOnKeyListener(keyListener);
		//自动登录时密码的监听事件
		passwordEdit.addTextChangedListener(passwordWatcher);
		//返回引导页活动
		guideButton.setOnClickListener(new GuidePageClickListener(this));

	}

	@Override
	protected final void setListeners() {
		// When a user is stored, the number is always restored, but the password and the checkbox
		// only when that user's auto-login flag equals modeOne.
		LoginResp resp = AppContainer.ServiceContainer.getUserManager().getCurrentUser(
				this.getApplicationContext());
		if (resp != null) {
			mobileEdit.setText(resp.getMblNo());
			if (SysUtils.modeOne.equals(resp.getIsAutoLogin())) {
				passwordEdit.setText(resp.getPasswords());
				autoLoginCheck.setChecked(true);
			}
		}

		//获取session过期的键值,判断是否登录成功后去指定页面
		Intent intent = getIntent();
		// The source is copied only when the extra is present, so a plain launch leaves
		// loginSource null.
		if (intent != null && intent.getStringExtra(SysUtils.sessionTimeoutActionKey) != null) {
			loginSource = intent.getStringExtra(SysUtils.sessionTimeoutActionKey);
		}
	}

	@Override
	public void call(int requestId, Object[] results) {

	}

	@Override
	public boolean onDone(ServerResult result) {

		// 取消处理框
		cancelProgressDialog();
		// The typed number, the typed password and the checkbox state are saved with the session
		// id, and setListeners reads them back on the next launch.
		if (result.getRequestKey() == "900100") {
			if (result.isOk()) {
				// App获取 session id
				LoginResp resp = (LoginResp) result;
				((YPosApplication) getApplicationContext()).setSessionId(resp.getSessionId());

                resp.setMblNo(mobileEdit.getText().toString());

                resp.setPasswords(passwordEdit.getText().toString());

				resp.setIsAutoLogin(autoLoginCheck.isChecked() ? 
						SysUtils.modeOne : SysUtils.modeZero);

				AppContainer.ServiceContainer.getUserManager().setCurrentUser(
						this.getApplicationContext(), resp);

				// 进入主页面
				Intent intent = new Intent();
				// A null source opens the main screen with no action; each known timeout source
				// adds the matching main-screen action extra.
				if (loginSource == null) {
					intent.setClass(this, MainActivity.class);
				} else if (SysUtils.sessionTimeoutGotoOrder.equals(loginSource)) {
					intent.setClass(this, MainActivity.class);
					intent.putExtra(SysUtils.gotoMainActionKey, SysUtils.gotoMainActionOrder);

				} else if (SysUtils.sessionTimeoutGotoBalance.equals(loginSource)) {
					intent.setClass(this, MainActivity.class);
					intent.putExtra(SysUtils.gotoMainActionKey, SysUtils.gotoMainActionQueryBalance);

				} else if (SysUtils.sessionTimeoutGotoQuery.equals(loginSource)) {
					intent.setClass(this, MainActivity.class);
					intent.putExtra(SysUtils.gotoMainActionKey, SysUtils.gotoMainActionQuery);

				} else if (SysUtils.sessionTimeoutMore.equals(loginSource)) {
					intent.setClass(this, MainActivity.class);
					intent.putExtra(SysUtils.gotoMainActionKey, SysUtils.gotoMainActionMore);
			}  else if (SysUtils.sessionTimeoutWait.equals(loginSource)) {
				// The waiting and reversal cases also copy order details from the intent that
				// opened this screen.
				intent.setClass(this, MainActivity.class);
				intent.putExtra(SysUtils.gotoMainActionKey, SysUtils.gotoMainActionWait);
				intent.putExtra(SysUtils.gotoMainActionWaitOrderNo,
						this.getIntent().getStringExtra(SysUtils.sessionTimeoutWaitOrderNo));
			} else if (SysUtils.sessionTimeoutGotoOrderReversal.equals(loginSource)) {
				intent.setClass(this, MainActivity.class);
				intent.putExtra(SysUtils.gotoMainActionKey, SysUtils.gotoMainActionReversal);
				intent.putExtra(SysUtils.gotoMainActionReversalOrderNo, this.getIntent()
						.getStringExtra(SysUtils.sessionTimeoutReversalOrderNo));
				intent.putExtra(SysUtils.gotoMainActionReversalMblNo, this.getIntent()
						.getStringExtra(SysUtils.sessionTimeoutReversalMblNo));
			}
				// Finishing removes the login screen so back does not return to it.
				this.startActivity(intent);
				this.finish();
			} else {
				if (result.getResultDesc() != null && !"".equals(result.getResultDesc())) {
					// The mcgErrorCode result opens the unregistered screen; any other failure
					// with a description shows that description, and one without a description
					// shows nothing.
					if (SysUtils.mcgErrorCode.equals(result.getResultCode())) {
						this.startActivity(new Intent(this, UnRegistActivity.class));
					} else {
						this.showMessageDialog(result.getResultDesc());
					}
				}
			}
		} 	
		// The superclass still sees every result after the handling above.
		return super.onDone(result);
	}
}
