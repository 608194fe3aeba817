/*
 * Drives the app's push receiver with broadcasts shaped like the push service's intents. A bind
 * answer must be reported to the server and recorded as the "pushBind" flag in preferences, and an
 * unbind sent through PushManager.stopWork must clear that flag. Message payloads must set, keep,
 * abbreviate or hide the unread count on the order-query tab's badge.
 */
package com.brinofen.ypos.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.brinofen.ypos.App;
import com.brinofen.ypos.R;
import com.brinofen.ypos.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
	final Application app = RuntimeEnvironment.getApplication();

	boolean bound() {
		// Reads the flag from the "yunpos" preferences, giving false when it was never written.
		return app.getSharedPreferences("yunpos", 0).getBoolean("pushBind", false);
	}

	void push(String json) {
		Intent intent = new Intent(PushConstants.ACTION_MESSAGE).setPackage(app.getPackageName());
		app.sendBroadcast(intent.putExtra(PushConstants.EXTRA_MESSAGE, json));
		App.idle();
	}

	@Test
	public void bindRecordsFlagAndOperatorOnServer() throws Exception {
		App.login("13800000002", "654321");
		// A fresh user id per run, so a binding left on the server by an earlier test cannot
		// satisfy the wait below.
		String user = "u" + System.nanoTime();
		Intent bind = new Intent(PushConstants.ACTION_RECEIVE).setPackage(app.getPackageName())
				.putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND).putExtra(PushConstants.EXTRA_ERROR_CODE, 0)
				.putExtra(PushConstants.EXTRA_USER_ID, user).putExtra(PushConstants.EXTRA_CHANNEL_ID, "c1");
		app.sendBroadcast(bind);
		App.waitFor(() -> {
			try {
				// The expected binding joins the user id and the channel id with a slash.
				return (user + "/c1").equals(App.server().pushBinding("13800000002"));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		assertTrue(bound());

		// stopWork broadcasts an unbind answer to the app's own receiver, which must clear the
		// flag.
		PushManager.stopWork(app);
		App.idle();
		assertFalse(bound());
	}

	@Test
	public void messageShowsUnreadCountOnBadge() throws Exception {
		MainActivity main = App.loginAdmin();
		App.idle();
		// The badge is found inside the tab whose view carries the tag "查询订单".
		TextView badge = main.getTabHost().findViewWithTag("查询订单")
				.findViewById(R.id.tab_sel_count_text);
		// a device with no notification sound still shows the count
		push("{\"title\":\"新订单\",\"ordno\":\"1\",\"pushtype\":\"1\",\"aps\":{\"alert\":\"新订单\",\"badge\":\"1\",\"orderCount\":\"3\"}}");
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("3", badge.getText().toString());
		// the device's notification sound, which the receiver plays from now on
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_NOTIFICATION_URI),
				new ShadowMediaPlayer.MediaInfo(100, 0));
		push("{\"title\":\"新订单\",\"ordno\":\"2\"}");
		// A message without an aps orderCount leaves the badge at the earlier "3".
		assertEquals("3", badge.getText().toString());
		push("{\"aps\":{\"orderCount\":\"150\"}}");
		// A large count such as 150 is shown as "..." rather than as digits.
		assertEquals("...", badge.getText().toString());
		push("新订单 3");
		// Text that is not JSON leaves the badge unchanged.
		assertEquals("...", badge.getText().toString());
		push("{\"aps\":{\"orderCount\":\"0\"}}");
		// A count of 0 hides the badge instead of showing "0".
		assertEquals(View.GONE, badge.getVisibility());
	}
}
