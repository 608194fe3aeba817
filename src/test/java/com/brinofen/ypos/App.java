package com.brinofen.ypos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import com.brinofen.ypos.activity.GuidePageActivity;
import com.brinofen.ypos.activity.LoginActivity;
import com.brinofen.ypos.activity.MainActivity;
import com.brinofen.ypos.sys.BaseRequest;
import com.brinofen.ypos.sys.RequestExecutor;
import com.brinofen.ypos.sys.ServerResult;

import stubs.server.PayServer;

/**
 * Drives the app as a user would, from its launcher, against the stand-in payment server (one per
 * test JVM, on a free port, that `ypos.server` points at).
 */
public final class App {
	private static PayServer server;

	public static synchronized PayServer server() throws Exception {
		if (server == null) {
			server = new PayServer(0, Paths.get("stubs/server/accounts.txt"));
		}
		System.setProperty("ypos.server", server.getBaseUrl());
		return server;
	}

	/** Starts the app from its launcher and returns the first screen. */
	public static Activity start() throws Exception {
		server();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return launch(intent);
	}

	/** Starts the app and goes through the guide (first start) to the login screen. */
	public static LoginActivity startToLogin() throws Exception {
		start();
		Activity screen = next(Activity.class);
		if (screen instanceof GuidePageActivity) {
			((GuidePageActivity) screen).startbutton(null);
			screen = next(Activity.class);
		}
		return (LoginActivity) screen;
	}

	/** From the app's start: logs in and returns the main screen. */
	public static MainActivity login(String mobile, String password) throws Exception {
		LoginActivity login = startToLogin();
		fill(login, mobile, password);
		((Button) login.findViewById(R.id.buttonLogin)).performClick();
		return next(MainActivity.class);
	}

	public static MainActivity loginAdmin() throws Exception {
		return login("13800000001", "123456");
	}

	/** Fills the login form's number and password. */
	public static void fill(LoginActivity login, String mobile, String password) {
		((EditText) login.findViewById(R.id.editTextMblNo)).setText(mobile);
		((EditText) login.findViewById(R.id.editTextPasswords)).setText(password);
	}

	/**
	 * After a session error: waits for its dialog, presses OK, logs the admin in again on the login screen
	 * that opens (it refills the number) and returns the main screen.
	 */
	public static MainActivity relogin() throws Exception {
		click(dialog("登录已超时，请重新登录"), AlertDialog.BUTTON_POSITIVE);
		LoginActivity login = next(LoginActivity.class);
		((EditText) login.findViewById(R.id.editTextPasswords)).setText("123456");
		login.findViewById(R.id.buttonLogin).performClick();
		return next(MainActivity.class);
	}

	/** Plays the tab host's part: starts the content intent of the main screen's tab with that title. */
	public static <T extends Activity> T tab(MainActivity main, String title) throws Exception {
		return launch(shadowOf(shadowOf(main.getTabHost()).getSpecByTag(title)).getContentAsIntent());
	}

	/** Builds and shows the activity that an intent names. */
	public static <T extends Activity> T launch(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return screen;
	}

	/** Waits for the next activity that the app starts, checks its type and shows it. */
	public static <T extends Activity> T next(Class<T> expected) throws Exception {
		Intent intent = nextIntent();
		T screen = launch(intent);
		return expected.cast(screen);
	}

	/** Waits for the next intent that the app starts an activity with. */
	public static Intent nextIntent() {
		Intent[] found = new Intent[1];
		waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return found[0];
	}

	/** Runs the main looper, the clock moving on, until the condition holds (10 s at most). */
	public static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 500; i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			if (condition.getAsBoolean()) {
				return;
			}
			sleep(20);
		}
		throw new AssertionError("condition not met in time");
	}

	/** Lets the main looper and the request threads finish what they were given. */
	public static void idle() {
		for (int i = 0; i < 10; i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			sleep(20);
		}
	}

	/** Sends one of the app's own requests with the current session and waits for what its listener is handed. */
	public static ServerResult send(BaseRequest request) {
		ServerResult[] reply = new ServerResult[1];
		RequestExecutor.getInstance().addProcess(RuntimeEnvironment.getApplication(), request, r -> {
			reply[0] = r;
			return true;
		});
		waitFor(() -> reply[0] != null);
		assertEquals(request.getRequestKey(), reply[0].getRequestKey());
		return reply[0];
	}

	/** The text of the TextView with that id on a screen. */
	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The text of the TextView with that id in a view. */
	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Waits for a showing alert dialog with that message and returns it. */
	public static AlertDialog dialog(String message) {
		waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Runs the action and returns the alert dialog (not a progress dialog) that it leads to. */
	public static AlertDialog dialogAfter(Runnable action) {
		ShadowAlertDialog.reset();
		action.run();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The message of that dialog. */
	public static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/** The message of the latest alert dialog. */
	public static String dialogMessage() {
		return message(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Presses that button of a dialog and lets the app act on it. */
	public static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	static void assertScreen(Class<?> expected, Activity screen) {
		assertNotNull(screen);
		assertEquals(expected, screen.getClass());
	}
}
