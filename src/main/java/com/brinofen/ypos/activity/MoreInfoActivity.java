/*
 * Shows the signed-in merchant and user, a diagnostic text about the push service, and rows for
 * version check, password change, logout, help and about. Clicks go through one shared listener to
 * the static helpers, which open screens, show dialogs or queue requests on RequestExecutor with
 * the activity as listener. onDone sorts each reply by request key and hands dialog work to call
 * through runCallFunctionInHandler, using the message ids below. setListeners needs the views that
 * findViews looks up.
 */
package com.brinofen.ypos.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.brinofen.ypos.R;
import com.brinofen.ypos.request.LogoutReq;
import com.brinofen.ypos.request.VersionCheckReq;
import com.brinofen.ypos.resp.LoginResp;
import com.brinofen.ypos.resp.VersionUpdateResp;
import com.brinofen.ypos.sys.AppContainer;
import com.brinofen.ypos.sys.BaseActivity;
import com.brinofen.ypos.sys.HttpClient;
import com.brinofen.ypos.sys.RequestExecutor;
import com.brinofen.ypos.sys.ServerResult;
import com.brinofen.ypos.sys.SysUtils;

/**
 * 更多操作界面
 * 
 */
public class MoreInfoActivity extends BaseActivity {
	private RelativeLayout newVersionLayout;
	private RelativeLayout changePwdLayout;
	private Button logoutButton;
	private RelativeLayout helpLayout;
	private RelativeLayout aboutLayout;
	private TextView businessNameText;
	private TextView currentUserText;
	private TextView appInfoText;
	HttpClient httpClient;

	/**
	 * One listener instance serves all five clickable views registered in setListeners.
	 */
	private View.OnClickListener clickListener = new MoreInfoItemClickListener(this);

	/**
	 * The reply arrives later in onDone, which picks between a toast and one of two update
	 * dialogs.
	 */
	static void checkVersion(MoreInfoActivity activity) {
		VersionCheckReq versionReq = new VersionCheckReq();
		RequestExecutor.getInstance().addProcess(activity, versionReq,
				activity);
	}

	/**
	 * Runs ApkDownloadTask on a new thread, so this returns at once and leaves the progress dialog
	 * showing.
	 */
	static void downloadNewVersion(MoreInfoActivity activity,
			String downloadAddress) {
		activity.showProgressDialog(activity.getResources().getString(
				R.string.pay_procressing));
		new Thread(new ApkDownloadTask(activity, downloadAddress))
				.start();
	}

	static void openChangePassword(MoreInfoActivity activity) {
		activity.startActivity(new Intent(activity, ChagePWDActivity.class));
	}

	static void showLogoutConfirm(MoreInfoActivity activity) {
		AlertDialog.Builder builderSubmit = new AlertDialog.Builder(activity);
		builderSubmit.setTitle(activity.getResources().getString(
				R.string.common_tips));
		builderSubmit.setMessage(activity.getResources().getString(
				R.string.more_logout_confirm));
		builderSubmit.setPositiveButton(activity.getResources().getString(
				R.string.common_ok), new MoreInfoLogoutConfirmListener(
				activity));
		builderSubmit.setNegativeButton(activity.getResources().getString(
				R.string.common_cancel), new MoreInfoDismissListener(
				activity));
		builderSubmit.create().show();
	}

	static void openHelp(MoreInfoActivity activity) {
		activity.startActivity(new Intent(activity, HelpActivity.class));
	}

	static void openAbout(MoreInfoActivity activity) {
		activity.startActivity(new Intent(activity, AboutActivity.class));
	}

	/**
	 * Tells LoginActivity through gotoLoginActionLogout how it was reached, then finishes this
	 * screen. gotoLogin does the same without the extra.
	 */
	static void gotoLoginAfterLogout(MoreInfoActivity activity) {
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra(SysUtils.gotoLoginActionKey,
				SysUtils.gotoLoginActionLogout);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * onDone cancels the progress dialog shown here as soon as any reply arrives.
	 */
	static void logout(MoreInfoActivity activity) {
		activity.showProgressDialog(activity.getResources().getString(
				R.string.pay_procressing));
		LogoutReq logoutReq = new LogoutReq();
		RequestExecutor.getInstance().addProcess(activity, logoutReq,
				activity);
	}

	static void gotoLogin(MoreInfoActivity activity) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
		activity.finish();
	}

	@Override
	protected final void loadData() {
		httpClient = new HttpClient(this.getApplicationContext());
		LoginResp loginResp = AppContainer.ServiceContainer.getUserManager()
				.getCurrentUser(this.getApplicationContext());
		// With no stored user, both labels keep their layout text. The suffix is the admin string
		// only when the admin flag equals SysUtils.flagOneA, so a user named A with that flag
		// shows as "A(" + admin label + ")". Any other flag, null included, gets the operator
		// label.
		if (loginResp != null) {
			businessNameText.setText(loginResp.getMerNm());
			currentUserText.setText(loginResp.getAdminNm()
					+ "("
					+ (SysUtils.flagOneA.equals(loginResp.getIsAdmin()) ? getResources()
							.getString(R.string.more_user_role_admin)
							: getResources().getString(
									R.string.more_user_role_operator)) + ")");
		}

		// The info text is built from live push-service state and SysUtils flags and is rebuilt on
		// every load.
		StringBuffer sbInfo = new StringBuffer();
		sbInfo.append("推送服务 isConnected: ").append(
				PushManager.isConnected(getApplicationContext())).append("\n");
		sbInfo.append("推送服务 isPushEnabled: ").append(
				PushManager.isPushEnabled(getApplicationContext())).append(
				"\n");
		sbInfo.append("\n");
		sbInfo.append("混淆标志: ").append(
				SysUtils.isMutil() ? "已混淆" : "未混淆").append("\n");
		sbInfo.append("日志开关: ").append("开")
				.append("\n");

		appInfoText.setVisibility(View.VISIBLE);
		appInfoText.setText(sbInfo.toString());
	}

	@Override
	protected final void setListeners() {
		newVersionLayout.setOnClickListener(clickListener);
		changePwdLayout.setOnClickListener(clickListener);
		logoutButton.setOnClickListener(clickListener);
		helpLayout.setOnClickListener(clickListener);
		aboutLayout.setOnClickListener(clickListener);
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_more);
		newVersionLayout = (RelativeLayout) findViewById(R.id.relativeLayoutNewVersion);
		changePwdLayout = (RelativeLayout) findViewById(R.id.relativeLayoutChangePWD);
		logoutButton = (Button) findViewById(R.id.relativeLayoutLogout);
		helpLayout = (RelativeLayout) findViewById(R.id.relativeLayoutHelp);
		aboutLayout = (RelativeLayout) findViewById(R.id.relativeLayoutAbout);
		businessNameText = (TextView) findViewById(R.id.textViewBusinessNameTxt);
		currentUserText = (TextView) findViewById(R.id.textViewCurrentUserTxt);
		appInfoText = (TextView) findViewById(R.id.textViewAppInfo);
	}

	/**
	 * Each id takes the next value of the shared msgCounter when the class is initialised, so the
	 * four are distinct and follow declaration order.
	 */
	private static final int MSG_VERSION_MANUAL = msgCounter++;
	private static final int MSG_VERSION_AUTO = msgCounter++;
	private static final int MSG_LOGOUT_FAILED = msgCounter++;
	private static final int MSG_LOGOUT_SUCCESS = msgCounter++;

	@Override
	public void call(int functionNo, Object[] args) {
		if (functionNo == MSG_VERSION_MANUAL) {
			VersionUpdateResp updateResp = (VersionUpdateResp) args[0];
			String innerMessage = updateResp.getPrompt();
			final String downloadAddress = updateResp.getNewVerUrl();
			AlertDialog.Builder builderSubmit = new AlertDialog.Builder(this);
			builderSubmit.setTitle(getResources().getString(
					R.string.common_tips));
			// A prompt that is null, blank or the literal text "null" falls back to the built-in
			// manual-update message. The download address travels with the positive button's
			// listener.
			if (innerMessage == null || "".equals(innerMessage.trim())
					|| "null".equals(innerMessage.trim())) {
				builderSubmit.setMessage(getResources().getString(
						R.string.login_manualupdate_tips));
			} else {
				builderSubmit.setMessage(innerMessage);
			}
			builderSubmit.setPositiveButton(getResources().getString(
					R.string.common_ok), new MoreInfoUpdateListener(this,
					downloadAddress));

			builderSubmit.setNegativeButton(getResources().getString(
					R.string.common_cancel), new MoreInfoCloseListener(this));
			builderSubmit.create().show();

		} else if (functionNo == MSG_VERSION_AUTO) {
			// Works like the manual case but uses a different fallback text and different listener
			// classes on both buttons.
			final VersionUpdateResp updateResp = (VersionUpdateResp) args[0];
			String innerMessage = updateResp.getPrompt();
			final String downloadAddress = updateResp.getNewVerUrl();
			AlertDialog.Builder builderSubmit = new AlertDialog.Builder(this);
			builderSubmit.setTitle(getResources().getString(
					R.string.common_tips));
			if (innerMessage == null || "".equals(innerMessage.trim())
					|| "null".equals(innerMessage.trim())) {
				builderSubmit.setMessage(getResources().getString(
						R.string.login_autoupdate_tips));
			} else {
				builderSubmit.setMessage(innerMessage);
			}
			builderSubmit.setPositiveButton(getResources().getString(
					R.string.common_ok), new MoreInfoDialogConfirmListener(this,
					downloadAddress));

			builderSubmit.setNegativeButton(getResources().getString(
					R.string.common_cancel), new MoreInfoCloseDialogListener(
					this));
			builderSubmit.create().show();
		} else if (functionNo == MSG_LOGOUT_SUCCESS) {
			AlertDialog.Builder builderSubmit = new AlertDialog.Builder(this);
			builderSubmit.setTitle(getResources().getString(
					R.string.common_tips));
			builderSubmit.setMessage(getResources().getString(
					R.string.more_logout_success));
			builderSubmit.setPositiveButton(getResources().getString(
					R.string.common_ok), new MoreInfoLogoutSuccessListener(this));
			builderSubmit.create().show();

		} else if (functionNo == MSG_LOGOUT_FAILED) {
			// The server's own description becomes the dialog text.
			ServerResult serverResult = (ServerResult) args[0];
			String message = serverResult.getResultDesc();
			AlertDialog.Builder builderSubmit = new AlertDialog.Builder(this);
			builderSubmit.setTitle(getResources().getString(
					R.string.common_tips));
			builderSubmit.setMessage(message);
			builderSubmit.setPositiveButton(getResources().getString(
					R.string.common_ok), new MoreInfoConfirmClickListener(this));
			builderSubmit.create().show();
		}
	}

	@Override
	public boolean onDone(ServerResult result) {
		// Cancelling first covers every reply. A reply with neither request key skips both
		// branches and goes straight to super.onDone, whose value is returned.
		this.cancelProgressDialog();
		// Success posts MSG_LOGOUT_SUCCESS. A failure whose code appears in SysUtils.cliNoCodes
		// goes through the handler as MSG_LOGOUT_FAILED, and any other failure is shown directly
		// with showMessageDialog.
		if (result.getRequestKey() == "900030") {
			if (result.isOk()) {
				this.runCallFunctionInHandler(MSG_LOGOUT_SUCCESS, null);
			} else {
				if (SysUtils.cliNoCodes.indexOf(result.getResultCode()) >= 0) {
					this.runCallFunctionInHandler(MSG_LOGOUT_FAILED, result);
				} else {
					this.showMessageDialog(result.getResultDesc());
				}
			}
		} else if (result.getRequestKey() == "900020") {
			// An existNew equal to stateNone shows a toast, stateOn the manual dialog and
			// stateSecond the other dialog, while any other value shows nothing. A failed check
			// shows its description only when that description is non-empty.
			if (result.isOk()) {
				VersionUpdateResp updateResp = (VersionUpdateResp) result;
				if (SysUtils.stateNone.equals(updateResp.getExistNew())) {
					this.showToastText(getResources().getString(
							R.string.more_no_update));
				} else {
					if (SysUtils.stateOn.equals(updateResp.getExistNew())) {
						this.runCallFunctionInHandler(MSG_VERSION_MANUAL,
								updateResp);
					} else if (SysUtils.stateSecond.equals(updateResp
							.getExistNew())) {
						this.runCallFunctionInHandler(MSG_VERSION_AUTO,
								updateResp);
					}
				}
			} else {
				if (result.getResultDesc() != null
						&& !"".equals(result.getResultDesc())) {
					this.showMessageDialog(result.getResultDesc());
				}
			}
		}
		return super.onDone(result);
	}
}
