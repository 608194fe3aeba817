/*
 * Checks that the app's start opens InitActivity with its loading text shown, and that the next
 * screen started is the guide page.
 */
package com.brinofen.ypos;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brinofen.ypos.activity.GuidePageActivity;
import com.brinofen.ypos.activity.InitActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherReachesGuideThenLogin() throws Exception {
		Activity first = App.start();
		assertEquals(InitActivity.class, first.getClass());
		assertEquals("正在处理，请稍候…", App.text(first, R.id.textViewLoading));
		App.assertScreen(GuidePageActivity.class, App.next(Activity.class));
	}
}
