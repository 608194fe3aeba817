/*
 * Robolectric tests for the app's start: the init screen's version check and ping, the guide pages
 * on a first start, and the login form with its checks, its auto-login option and the user it
 * saves. Tests begin from App.start or App.startToLogin and follow the screens that each step
 * starts. Some tests change shared state, namely the mock server's latest version and the
 * ypos.server system property, and reset it so later tests do not inherit it.
 * restartAfterAutoLogin logs in with auto-login ticked and starts again, which is the precondition
 * for the tests of what a later start fills back in.
 */
package com.brinofen.ypos.activity;

import static com.brinofen.ypos.App.click;
import static com.brinofen.ypos.App.dialog;
import static com.brinofen.ypos.App.fill;
import static com.brinofen.ypos.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.net.ServerSocket;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.brinofen.ypos.App;
import com.brinofen.ypos.R;
import com.brinofen.ypos.dao.user.UserDao;
import com.brinofen.ypos.resp.LoginResp;
import com.brinofen.ypos.sys.EngineProvider;
import com.brinofen.ypos.sys.SysUtils;

@RunWith(RobolectricTestRunner.class)
public class StartGuideLoginTest {

	@Test
	public void firstStartGuidesLaterStartsLogInAndPingStoresKey() throws Exception {
		App.start();
		GuidePageActivity guide = App.next(GuidePageActivity.class);
		// After the first start, the shared preferences file yunpos must hold a publicKey that
		// decodes from Base64 into an X.509 RSA public key. generatePublic throws, and so fails
		// the test, if it does not.
		String key = RuntimeEnvironment.getApplication().getSharedPreferences("yunpos", Context.MODE_PRIVATE)
				.getString("publicKey", null);
		KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
		// The guide's start handler is called directly with no view, and it must lead to the login
		// screen.
		guide.startbutton(null);
		App.next(LoginActivity.class);
		// A second start skips the guide and goes straight to login.
		App.start();
		App.next(LoginActivity.class);
	}

	@Test
	public void newVersionOkDownloadsAndHandsItToInstaller() throws Exception {
		// The download needs mounted external storage. The mock server offers version 9.9 in mode
		// 1, so the update dialog comes up with the loading bar already hidden.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		App.server().setLatestVersion("9.9", "1");
		try {
			InitActivity init = (InitActivity) App.start();
			AlertDialog dialog = dialog("发现新版本9.9，请更新");
			assertEquals(View.GONE, init.findViewById(R.id.progressBarLoading).getVisibility());
			click(dialog, DialogInterface.BUTTON_POSITIVE);
			// The positive button downloads the package and starts an installer intent. It must be
			// ACTION_VIEW with the APK MIME type, pointing at a non-empty YPos.apk in the app's
			// home folder.
			Intent install = App.nextIntent();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			File apk = new File(install.getData().getPath());
			assertEquals(new File(EngineProvider.getDeviceInfo().getPath_YPosHome(), "YPos.apk"), apk);
			assertTrue(apk.length() > 0);
			App.waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// The offered version is reset even on failure, so later starts see no update.
			App.server().setLatestVersion(null, null);
		}
	}

	@Test
	public void newVersionCancelGoesOnOrExitsAsItsModeSays() throws Exception {
		try {
			// In mode 1, cancelling the update goes on with the start, here to the guide. In mode
			// 2, cancelling finishes the init screen and starts nothing.
			App.server().setLatestVersion("9.9", "1");
			App.start();
			click(dialog("发现新版本9.9，请更新"), DialogInterface.BUTTON_NEGATIVE);
			App.next(GuidePageActivity.class);
			App.server().setLatestVersion("9.9", "2");
			Activity init = App.start();
			click(dialog("发现新版本9.9，请更新"), DialogInterface.BUTTON_NEGATIVE);
			// The main looper is idled so the cancel takes effect before the screen is checked.
			App.idle();
			assertTrue(init.isFinishing());
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		} finally {
			App.server().setLatestVersion(null, null);
		}
	}

	@Test
	public void failedPingHidesLoadingAndLogoRetries() throws Exception {
		String url = App.server().getBaseUrl();
		// Binding to port 0 gets a free port, and closing the socket at the end of the try leaves
		// nothing listening there, so the ping cannot connect.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("ypos.server", "http://127.0.0.1:" + closed.getLocalPort());
		}
		Context app = RuntimeEnvironment.getApplication();
		Activity init = App.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// When the ping fails, both the loading bar and its text are hidden.
		App.waitFor(() -> init.findViewById(R.id.progressBarLoading).getVisibility() == View.GONE);
		assertEquals(View.GONE, init.findViewById(R.id.textViewLoading).getVisibility());
		// With the server address restored, a tap on the logo retries the start and reaches the
		// guide.
		System.setProperty("ypos.server", url);
		init.findViewById(R.id.imageViewLogo).performClick();
		App.next(GuidePageActivity.class);
	}

	@Test
	public void backAsksBeforeExit() throws Exception {
		Activity init = App.start();
		// Back on the init screen asks before exiting. The negative button closes the dialog and
		// leaves the screen running.
		init.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出程序吗？", App.message(dialog));
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(init.isFinishing());
	}

	@Test
	public void guideDotsFollowPagesAndLastPageButtonOpensLogin() throws Exception {
		App.start();
		GuidePageActivity guide = App.next(GuidePageActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.whatsnew_viewpager);
		// The pager has five pages with one dot each. For every page after the first, only the
		// current page's dot is white and the rest are black.
		assertEquals(5, pager.getAdapter().getCount());
		int[] dots = { R.id.img0, R.id.img1, R.id.img2, R.id.img3, R.id.img4 };
		for (int page = 1; page < 5; page++) {
			pager.setCurrentItem(page);
			for (int i = 0; i < 5; i++) {
				ImageView dot = (ImageView) guide.findViewById(dots[i]);
				assertEquals(i == page ? R.drawable.setcorner_dot_white : R.drawable.setcorner_dot_black,
						shadowOf(dot.getDrawable()).getCreatedFromResId());
			}
		}
		// With the last page current, findButton takes the first Button anywhere under the pager,
		// and clicking it must open login.
		findButton(pager).performClick();
		App.next(LoginActivity.class);
	}

	@Test
	public void loginRefusesEmptyFieldsAndShortPassword() throws Exception {
		LoginActivity login = App.startToLogin();
		// Either field empty gives the same message, and a five-digit password fails the
		// six-character minimum.
		assertEquals("请输入手机号和密码", submit(login, "", "123456"));
		assertEquals("请输入手机号和密码", submit(login, "13800000001", ""));
		assertEquals("密码长度不能少于6位", submit(login, "13800000001", "12345"));
	}

	@Test
	public void wrongPasswordShowsServerMessage() throws Exception {
		LoginActivity login = App.startToLogin();
		// For a wrong password the server's message is shown and the login screen stays open.
		assertEquals("密码错误", submit(login, "13800000001", "654321"));
		assertFalse(login.isFinishing());
	}

	@Test
	public void unregisteredNumberOpensUnRegist() throws Exception {
		LoginActivity login = App.startToLogin();
		// A number the server does not know leads to the unregistered screen instead of a message.
		fill(login, "13811112222", "123456");
		login.findViewById(R.id.buttonLogin).performClick();
		App.next(UnRegistActivity.class);
	}

	@Test
	public void autoLoginTickAsksThroughRememberPasswordDialog() throws Exception {
		LoginActivity login = App.startToLogin();
		CheckBox auto = (CheckBox) login.findViewById(R.id.checkBoxAutoLogin);
		// Without a password the auto-login box does not tick. With a password, ticking asks
		// first, and only the positive answer leaves it ticked.
		fill(login, "13800000001", "");
		auto.performClick();
		assertFalse(auto.isChecked());
		fill(login, "13800000001", "123456");
		auto.performClick();
		click(dialog("自动登录将在本机保存密码，确定开启吗？"), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(auto.isChecked());
		auto.performClick();
		click(dialog("自动登录将在本机保存密码，确定开启吗？"), DialogInterface.BUTTON_POSITIVE);
		assertTrue(auto.isChecked());
	}

	@Test
	public void nextStartRefillsNumberAndAutoLoginPassword() throws Exception {
		LoginActivity login = restartAfterAutoLogin();
		assertEquals("13800000001", text(login, R.id.editTextMblNo));
		assertEquals("123456", text(login, R.id.editTextPasswords));
		assertTrue(((CheckBox) login.findViewById(R.id.checkBoxAutoLogin)).isChecked());
	}

	@Test
	public void backspaceOnChangedNumberClearsPassword() throws Exception {
		LoginActivity login = restartAfterAutoLogin();
		EditText mobile = (EditText) login.findViewById(R.id.editTextMblNo);
		// Shortening the refilled number by one character and pressing delete clears the
		// remembered password and unticks auto-login.
		mobile.setText("1380000000");
		mobile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		assertEquals("", text(login, R.id.editTextPasswords));
		assertFalse(((CheckBox) login.findViewById(R.id.checkBoxAutoLogin)).isChecked());
	}

	@Test
	public void guideButtonOpensGuide() throws Exception {
		LoginActivity login = App.startToLogin();
		// The guide opens over login, which stays open beneath it.
		login.findViewById(R.id.returnguidepage).performClick();
		App.next(GuidePageActivity.class);
		assertFalse(login.isFinishing());
	}

	/** The user manager keeps one user, in the database file, that the next start reads back. */
	@Test
	public void savedUserIsReadBackAfterRestart() throws Exception {
		LoginActivity login = restartAfterAutoLogin();
		// A second user logs in over the one that restartAfterAutoLogin saved. Clicking the box,
		// which the refill left ticked, turns auto-login off, as the stored modeZero and the empty
		// password after the restart confirm.
		fill(login, "13800000002", "654321");
		login.findViewById(R.id.checkBoxAutoLogin).performClick();
		login.findViewById(R.id.buttonLogin).performClick();
		App.next(MainActivity.class);
		// The logic database is opened read-only straight from its file, the form in which the
		// next start finds it.
		SQLiteDatabase file = SQLiteDatabase.openDatabase(EngineProvider.getDeviceInfo().getDbFile_Logic(), null,
				SQLiteDatabase.OPEN_READONLY);
		List<LoginResp> users = new UserDao(file, LoginResp.class).query(null, LoginResp.class, null, null, null);
		file.close();
		// Exactly one row remains: the newer, non-admin user has replaced the earlier one.
		assertEquals(1, users.size());
		assertEquals("13800000002", users.get(0).getMblNo());
		assertEquals("0", users.get(0).getIsAdmin());
		assertEquals(SysUtils.modeZero, users.get(0).getIsAutoLogin());
		App.start();
		login = App.next(LoginActivity.class);
		assertEquals("13800000002", text(login, R.id.editTextMblNo));
		assertEquals("", text(login, R.id.editTextPasswords));
	}

	/** Logs the admin in with auto-login ticked, starts the app again and returns its login screen. */
	private static LoginActivity restartAfterAutoLogin() throws Exception {
		LoginActivity login = App.startToLogin();
		fill(login, "13800000001", "123456");
		CheckBox auto = (CheckBox) login.findViewById(R.id.checkBoxAutoLogin);
		auto.setChecked(false); // an earlier login in this JVM may have left it ticked
		auto.performClick();
		// Ticking the box raises the remember-password dialog, and its positive button is what
		// leaves the box ticked.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		login.findViewById(R.id.buttonLogin).performClick();
		App.next(MainActivity.class);
		App.start();
		return App.next(LoginActivity.class);
	}

	/** Fills and submits the login form; returns the message that the screen then shows. */
	private static String submit(LoginActivity login, String mobile, String password) {
		fill(login, mobile, password);
		// Returns the message of the dialog that the login press opens.
		return App.message(App.dialogAfter(() -> login.findViewById(R.id.buttonLogin).performClick()));
	}

	/**
	 * Depth-first search that returns the first Button in a view tree, or null if there is none,
	 * in which case a caller that clicks the result throws NullPointerException.
	 */
	private static Button findButton(View view) {
		if (view instanceof Button) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = findButton(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
