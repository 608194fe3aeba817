/*
 * Runs app startup: it shows the splash layout, starts a cache-clearing task and sends a PingReq
 * whose answer arrives in onDone. A successful answer stores the server's public key in
 * YPosApplication and, by the existNew state, either navigates via checkGuideAndNavigate or posts
 * one of two update messages to call, which builds the update dialogs. Navigation goes through
 * navigationHandler after a 500 ms delay, and getInstance returns the activity held in the static
 * field.
 */
package com.brinofen.ypos.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinofen.ypos.R;
import com.brinofen.ypos.request.PingReq;
import com.brinofen.ypos.resp.VersionInfoResp;
import com.brinofen.ypos.sys.BaseActivity;
import com.brinofen.ypos.sys.HttpClient;
import com.brinofen.ypos.sys.RequestExecutor;
import com.brinofen.ypos.sys.ServerResult;
import com.brinofen.ypos.sys.SysUtils;
import com.brinofen.ypos.sys.YPosApplication;

public class InitActivity extends BaseActivity {
	/**
	 * Set in findViews to the most recently created instance; getInstance returns it, or null
	 * before any findViews has run.
	 */
	private static InitActivity instance = null;
	HttpClient httpClient;
	private ImageView logoView;
	private ProgressBar loadingBar;
	private TextView loadingText;
	/**
	 * Ids from msgCounter, posted by onDone and compared in call; each update id selects its own
	 * dialog.
	 */
	private static final int MSG_FORCE_UPDATE = msgCounter++;
	private static final int MSG_OPTIONAL_UPDATE = msgCounter++;
	private static final int MSG_INIT_FAILED = msgCounter++;

	static void goToLogin(InitActivity activity) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
		activity.finish();
	}

	static void startApkDownload(InitActivity activity, String url) {
		activity.showProgressDialog(activity.getResources().getString(
			R.string.pay_procressing));
		// InitApkDownloadTask runs on a plain new thread, not through RequestExecutor.
		new Thread(new InitApkDownloadTask(activity, url)).start();
	}

	static void goToGuide(InitActivity activity) {
		activity.startActivity(new Intent(activity, GuidePageActivity.class));
		activity.finish();
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_init);
		instance = this;
		logoView = (ImageView) findViewById(R.id.imageViewLogo);
		loadingBar = (ProgressBar) findViewById(R.id.progressBarLoading);
		loadingText = (TextView) findViewById(R.id.textViewLoading);
	}

	@Override
	protected final void setListeners() {
		httpClient = new HttpClient(getApplicationContext());
		// ClearCacheTask receives the application context; any exception from starting it is only
		// printed, so startup still goes on to send the ping.
		try {
			new ClearCacheTask(this)
				.execute(new Context[] { getApplicationContext() });
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Queued with the application context and with this activity as the callback, so the
		// version answer reaches onDone.
		PingReq oReq = new PingReq();
		RequestExecutor.getInstance().addProcess(getApplicationContext(), oReq,
			this);
	}

	private View.OnClickListener logoClickListener = new InitLogoClickListener(this);

	@Override
	protected final void loadData() {
		logoView.setOnClickListener(logoClickListener);
	}

	/**
	 * Posts 1001 unless the stored "guide_activity" value equals "false" ignoring case; for
	 * example a first start finds no value, reads the default "" and posts 1001, while after
	 * startbutton or setGuided stored "false" it posts 1000. navigationHandler gets the message
	 * 500 ms later, not at once.
	 */
	final void checkGuideAndNavigate() {
		String clsName = InitActivity.this.getClass().getName();
		SharedPreferences settings = getSharedPreferences(
			"my_pref", Context.MODE_WORLD_READABLE);
		String isFirst = settings.getString("guide_activity", "");
		boolean isGo = false;
		if (this != null && clsName != null && !"".equalsIgnoreCase(clsName))
			if (!"false".equalsIgnoreCase(isFirst))
				isGo = true;
		if (isGo) {
			navigationHandler.sendEmptyMessageDelayed(1001, 500);
		} else {
			navigationHandler.sendEmptyMessageDelayed(1000, 500);
		}

	}

	public static InitActivity getInstance() {
		return instance;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first down event of the back key is consumed, showing an exit confirmation with
		// ExitAppClickListener and DismissClickListener; repeats, the key release and every other
		// key go to super.dispatchKeyEvent.
		boolean result = true;
		if (event.getAction() == KeyEvent.ACTION_DOWN
			&& event.getKeyCode() == KeyEvent.KEYCODE_BACK
			&& event.getRepeatCount() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);// 创建AlertDialog对象
			builder.setTitle(getResources().getString(R.string.common_tips));// 设置标题
			builder.setMessage(getResources().getString(
				R.string.common_exit_tips));// 设置提示信息
			builder.setPositiveButton(
				getResources().getString(R.string.common_ok),
				new ExitAppClickListener(this));
			builder.setNegativeButton(
				getResources().getString(R.string.common_cancel),
				new DismissClickListener(this));
			builder.create().show();
		} else {
			result = super.dispatchKeyEvent(event);
		}

		return result;
	}

	/**
	 * Receives the 1000 and 1001 navigation messages from checkGuideAndNavigate.
	 */
	public Handler navigationHandler = new InitMessageHandler(this);

	@Override
	public void call(int msgType, Object[] objects) {

		if (msgType == MSG_FORCE_UPDATE) {
			// Both update branches hide the loading views first; the server prompt is used unless
			// it is null, blank or the literal text "null", in which case a fallback string
			// appears, login_manualupdate_tips here and login_autoupdate_tips in the optional
			// case. The response url goes to the confirm listener.
			VersionInfoResp oVResp = (VersionInfoResp) objects[0];
			loadingBar.setVisibility(View.GONE);
			loadingText.setVisibility(View.GONE);
			String prompt = oVResp.getPrompt();
			String url = oVResp.getNewVerUrl();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);// 创建AlertDialog对象
			builder.setTitle(getResources().getString(R.string.common_tips));// 设置标题
			if (prompt != null && !"".equals(prompt.trim())
				&& !"null".equals(prompt.trim())) {
				builder.setMessage(prompt);// 设置提示信息
			} else {
				builder.setMessage(getResources().getString(
					R.string.login_manualupdate_tips));// 设置提示信息
			}
			builder.setPositiveButton(
				getResources().getString(R.string.common_ok),
				new InitDialogConfirmListener(this, url));// 设置处理函数
			builder.setNegativeButton(
				getResources().getString(R.string.common_cancel),
				new InitSkipUpdateClickListener(this));// 设置处理函数
			builder.create().show();// 显示该AlertDialog对象
		} else if (msgType == MSG_OPTIONAL_UPDATE) {
			VersionInfoResp oVResp = (VersionInfoResp) objects[0];
			loadingBar.setVisibility(View.GONE);
			loadingText.setVisibility(View.GONE);
			String prompt = oVResp.getPrompt();
			String url = oVResp.getNewVerUrl();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);// 创建AlertDialog对象
			builder.setTitle(getResources().getString(R.string.common_tips));// 设置标题
			if (prompt != null && !"".equals(prompt.trim())
				&& !"null".equals(prompt.trim())) {
				builder.setMessage(prompt);// 设置提示信息
			} else {
				builder.setMessage(getResources().getString(
					R.string.login_autoupdate_tips));// 设置提示信息
			}
			builder.setPositiveButton(
				getResources().getString(R.string.common_ok),
				new ApkUpdateClickListener(this, url));// 设置处理函数
			builder.setNegativeButton(
				getResources().getString(R.string.common_cancel),
				new ExitClickListener(this));// 设置处理函数
			builder.create().show();// 显示该AlertDialog对象
		} else if (msgType == MSG_INIT_FAILED) {
			// A failed init only hides the loading views; no navigation follows from here.
			loadingBar.setVisibility(View.GONE);
			loadingText.setVisibility(View.GONE);
		}

	}

	@Override
	public boolean onDone(ServerResult oResp) {
		// Handles only results whose request key matches the version-check key. On success the
		// public key is stored before branching, since ChagePWDActivity.encryptPassword reads it
		// later, and an existNew value matching none of stateNone, stateOn or stateSecond does
		// nothing further. On failure a fixed init-failed message appears only if the server gave
		// a description, but MSG_INIT_FAILED is posted either way.
		cancelProgressDialog();
		if (oResp.getRequestKey() == "900000") {
			if (oResp.isOk()) {
				VersionInfoResp oVResp = (VersionInfoResp) oResp;
				Context appContext = getApplicationContext();
				((YPosApplication) appContext).setPublicKey(oVResp
					.getPkValue());
				if (SysUtils.stateNone.equals(oVResp.getExistNew())) {
					checkGuideAndNavigate();
				} else if (SysUtils.stateOn.equals(oVResp.getExistNew())) {
					runCallFunctionInHandler(MSG_FORCE_UPDATE, oVResp);
				} else if (SysUtils.stateSecond.equals(oVResp.getExistNew())) {
					runCallFunctionInHandler(MSG_OPTIONAL_UPDATE, oVResp);
				}
			} else {
				if (oResp.getResultDesc() != null
					&& !"".equals(oResp.getResultDesc())) {
					showMessageDialog(getResources().getString(
						R.string.login_on_init_faild));
				}
				runCallFunctionInHandler(MSG_INIT_FAILED, null);
			}
		}
		return super.onDone(oResp);
	}

	/**
	 * Writes "false", as GuidePageActivity does, so checkGuideAndNavigate goes to login (1000) on
	 * the next start.
	 */
	public void setGuided() {
		SharedPreferences settings = getSharedPreferences(
			"my_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("guide_activity", "false");
		editor.commit();
	}
}
