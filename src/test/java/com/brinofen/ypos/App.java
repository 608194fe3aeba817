package com.brinofen.ypos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.brinofen.ypos.activity.GuidePageActivity;
import com.brinofen.ypos.activity.LoginActivity;
import com.brinofen.ypos.activity.MainActivity;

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
		((EditText) login.findViewById(R.id.editTextMblNo)).setText(mobile);
		((EditText) login.findViewById(R.id.editTextPasswords)).setText(password);
		((Button) login.findViewById(R.id.buttonLogin)).performClick();
		return next(MainActivity.class);
	}

	public static MainActivity loginAdmin() throws Exception {
		return login("13800000001", "123456");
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
