/*
 * Covers the More tab and the screens it opens. It checks the merchant and operator shown for each
 * login, the version check against the stub server's latest version, the logout confirmation, the
 * password change and its local validation, the help rows and the about screen. Tests that change
 * server state, such as the latest version or a password, restore it in finally blocks so other
 * tests see the original values. The helpers changeScreen and submit open the password screen and
 * then fill and submit its three fields.
 */
package com.brinofen.ypos.activity;

import static com.brinofen.ypos.App.click;
import static com.brinofen.ypos.App.dialog;
import static com.brinofen.ypos.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.brinofen.ypos.App;
import com.brinofen.ypos.R;
import com.brinofen.ypos.sys.YPosApplication;

@RunWith(RobolectricTestRunner.class)
public class MoreInfoTest {

	@Test
	public void showsMerchantAndOperatorWithRole() throws Exception {
		// Logs in with the operator account, whose role is shown in brackets after the name.
		MoreInfoActivity more = App.tab(App.login("13800000002", "654321"), "更多");
		assertEquals("示例便利店", text(more, R.id.textViewBusinessNameTxt));
		assertEquals("李收银(操作员)", text(more, R.id.textViewCurrentUserTxt));
	}

	@Test
	public void versionCheckStates() throws Exception {
		// The download step below needs external storage in the mounted state in the shadow
		// environment.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MoreInfoActivity more = App.tab(App.loginAdmin(), "更多");
		try {
			more.findViewById(R.id.relativeLayoutNewVersion).performClick();
			// With no newer version on the server, the check ends in a toast rather than a dialog.
			App.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

			// manual update: cancel only closes the dialog; OK downloads and hands the package to the installer
			App.server().setLatestVersion("2.0.0", "1");
			more.findViewById(R.id.relativeLayoutNewVersion).performClick();
			// With update type "1", the negative button only closes the dialog, and the screen
			// stays open.
			click(dialog("发现新版本2.0.0，请更新"), AlertDialog.BUTTON_NEGATIVE);
			assertFalse(more.isFinishing());
			more.findViewById(R.id.relativeLayoutNewVersion).performClick();
			click(dialog("发现新版本2.0.0，请更新"), AlertDialog.BUTTON_POSITIVE);
			// OK starts the download and then the installer Intent: a VIEW action with the APK
			// mime type, whose data path points at the saved file.
			Intent install = App.nextIntent();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			File apk = new File(install.getData().getPath());
			assertEquals("YPos.apk", apk.getName());
			// A file with content shows that the stub server served the package bytes.
			assertTrue(apk.length() > 0);
			// The completion toast can arrive after the Intent, so the test waits for it.
			App.waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));

			// automatic update: cancel closes the screen
			App.server().setLatestVersion("2.0.0", "2");
			more.findViewById(R.id.relativeLayoutNewVersion).performClick();
			click(dialog("发现新版本2.0.0，请更新"), AlertDialog.BUTTON_NEGATIVE);
			// With update type "2", the same negative button finishes the More screen.
			assertTrue(more.isFinishing());
		} finally {
			// Clearing the latest version puts the server back in the state the first check in
			// this test relied on.
			App.server().setLatestVersion(null, null);
		}
	}

	@Test
	public void logoutAsksThenReturnsToLogin() throws Exception {
		MoreInfoActivity more = App.tab(App.loginAdmin(), "更多");
		more.findViewById(R.id.relativeLayoutLogout).performClick();
		click(dialog("确定要退出当前账号吗？"), AlertDialog.BUTTON_NEGATIVE);
		// Declining the confirmation keeps the session, so no screen is started.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		more.findViewById(R.id.relativeLayoutLogout).performClick();
		click(dialog("确定要退出当前账号吗？"), AlertDialog.BUTTON_POSITIVE);
		// Confirming logs out, and the notice dialog must be accepted before LoginActivity starts
		// and this screen finishes.
		click(dialog("已退出登录"), AlertDialog.BUTTON_POSITIVE);
		App.next(LoginActivity.class);
		assertTrue(more.isFinishing());

		// the session has ended: a second logout meets a session error, whose OK goes to login
		more = App.tab(App.loginAdmin(), "更多");
		((YPosApplication) RuntimeEnvironment.getApplication()).setSessionId("ended");
		more.findViewById(R.id.relativeLayoutLogout).performClick();
		click(dialog("确定要退出当前账号吗？"), AlertDialog.BUTTON_POSITIVE);
		// The session error dialog takes the place of the logout notice, and its OK also leads to
		// login.
		click(dialog("登录已超时，请重新登录"), AlertDialog.BUTTON_POSITIVE);
		App.next(LoginActivity.class);
	}

	/**
	 * Opens the password screen through the More tab's row and returns the activity that was
	 * started.
	 */
	static ChagePWDActivity changeScreen(MoreInfoActivity more) throws Exception {
		more.findViewById(R.id.relativeLayoutChangePWD).performClick();
		return App.next(ChagePWDActivity.class);
	}

	/**
	 * Fills the old, new and confirmation fields and clicks submit; a validation failure shows a
	 * dialog, which callers read next.
	 */
	static void submit(ChagePWDActivity change, String old, String pwd, String confirm) {
		((EditText) change.findViewById(R.id.editTextOldPWD)).setText(old);
		((EditText) change.findViewById(R.id.editTextNewPWD)).setText(pwd);
		((EditText) change.findViewById(R.id.editTextInputNewPWD)).setText(confirm);
		change.findViewById(R.id.change_new_pwd_btn).performClick();
		App.idle();
	}

	@Test
	public void changedPasswordLogsInAndOldOneNoLonger() throws Exception {
		try {
			ChagePWDActivity change = changeScreen(App.tab(App.login("13800000002", "654321"), "更多"));
			// The new password mixes letters and digits, so it passes the local checks exercised
			// in validateInputChecksInOrder.
			submit(change, "654321", "ab6543", "ab6543");
			App.waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
			// A successful change finishes the password screen.
			assertTrue(change.isFinishing());

			// A fresh login from the start screen shows that the old password is now refused with
			// a wrong-password dialog.
			LoginActivity login = App.startToLogin();
			App.fill(login, "13800000002", "654321");
			login.findViewById(R.id.buttonLogin).performClick();
			dialog("密码错误");
			App.login("13800000002", "ab6543");
		} finally {
			// Restores the operator's original password on the server even if an assertion fails,
			// because other tests log in with it.
			App.server().setPassword("13800000002", "654321");
		}
	}

	@Test
	public void changePasswordSessionErrorLogsInBackToTheMoreTab() throws Exception {
		ChagePWDActivity change = changeScreen(App.tab(App.loginAdmin(), "更多"));
		((YPosApplication) RuntimeEnvironment.getApplication()).setSessionId("ended");
		// A valid new password gets past local validation, so the request reaches the server and
		// meets the session error.
		submit(change, "123456", "abc123", "abc123");
		// The relogin returns to the More tab, and the password screen that sent the request is
		// finished.
		assertEquals("更多", App.relogin().getTabHost().getCurrentTabTag());
		assertTrue(change.isFinishing());
	}

	@Test
	public void validateInputChecksInOrder() throws Exception {
		// Launched directly without a login, because validation runs before any request is sent.
		ChagePWDActivity change = App.launch(new Intent(RuntimeEnvironment.getApplication(), ChagePWDActivity.class));
		// Each case fails one check while every earlier check passes, so the list also fixes their
		// order: old password length, new password length, confirmation length, match, all digits,
		// one repeated letter.
		String[][] cases = {
				{ "12345", "a", "a", "登录密码长度不能少于6位" },
				{ "123456", "abc12", "a", "登录新密码长度不能少于6位" },
				{ "123456", "abc123", "abc12", "确认登录新密码长度不能少于6位" },
				{ "123456", "111111", "111112", "两次输入密码不一致" },
				{ "123456", "111111", "111111", "登录密码过于简单，不能为纯数字" },
				{ "123456", "aaaaaa", "aaaaaa", "登录密码过于简单，不能为重复字母" }, };
		for (String[] c : cases) {
			submit(change, c[0], c[1], c[2]);
			// Dismissing each dialog keeps the next case's dialog as the one that is read.
			dialog(c[3]).dismiss();
		}
		// Near misses that must pass: one letter that differs, a letter among digits, and a letter
		// before repeated digits.
		String[] accepted = { "aaaaab", "123a56", "a11111" };
		for (String pwd : accepted) {
			((EditText) change.findViewById(R.id.editTextOldPWD)).setText("123456");
			((EditText) change.findViewById(R.id.editTextNewPWD)).setText(pwd);
			((EditText) change.findViewById(R.id.editTextInputNewPWD)).setText(pwd);
			// Calls validateInput directly and expects true; the password is passed as the assert
			// message so that a failure names it.
			assertTrue(pwd, ChagePWDActivity.validateInput(change));
		}
	}

	@Test
	public void helpRowsOpenAndClose() throws Exception {
		App.tab(App.loginAdmin(), "更多").findViewById(R.id.relativeLayoutHelp).performClick();
		HelpActivity help = App.next(HelpActivity.class);
		// Each row holds the header to click, the text it reveals and the arrow whose drawable
		// shows the state.
		int[][] rows = { { R.id.relativeLayoutItem1, R.id.textViewItem1, R.id.imageViewArrowItem1 },
				{ R.id.relativeLayoutItem2, R.id.textViewItem2, R.id.imageViewArrowItem2 },
				{ R.id.relativeLayoutItem3, R.id.textViewItem3, R.id.imageViewArrowItem3 },
				{ R.id.relativeLayoutItem4, R.id.textViewItem4, R.id.imageViewArrowItem4 },
				{ R.id.relativeLayoutItem5, R.id.textViewItem5, R.id.imageViewArrowItem5 },
				{ R.id.relativeLayoutItem6, R.id.textViewItem6, R.id.imageViewArrowItem6 },
				{ R.id.relativeLayoutItem7, R.id.textViewItem7, R.id.imageViewArrowItem7 }, };
		for (int[] row : rows) {
			View text = help.findViewById(row[1]);
			ImageView arrow = help.findViewById(row[2]);
			// Each row starts collapsed; one click expands it with an up arrow, and a second click
			// collapses it with a down arrow.
			assertEquals(View.GONE, text.getVisibility());
			help.findViewById(row[0]).performClick();
			assertEquals(View.VISIBLE, text.getVisibility());
			// The arrow's drawable is identified by the resource id it was created from.
			assertEquals(R.drawable.arrowtop, shadowOf(arrow.getDrawable()).getCreatedFromResId());
			help.findViewById(row[0]).performClick();
			assertEquals(View.GONE, text.getVisibility());
			assertEquals(R.drawable.arrowdown, shadowOf(arrow.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void aboutShowsVersionName() throws Exception {
		App.tab(App.loginAdmin(), "更多").findViewById(R.id.relativeLayoutAbout).performClick();
		// The about screen must show the app's version name.
		assertEquals("1.0.0", text(App.next(AboutActivity.class), R.id.textViewVersion));
	}
}
