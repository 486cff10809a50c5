/*
 * Checks what the launcher start leads to and what each login button opens. launchFromLauncher
 * starts StartAc the way the launcher does, lets its posted work run, and returns the screen it
 * moved on to. The login tests only check the home class and the user's wxOpenId that
 * AppInitManager then holds.
 */
package com.bm.gaodingle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bm.TestApp;
import com.bm.app.AppInitManager;
import com.bm.gaodingle.ui.login.LoginAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

	private Activity launchFromLauncher() throws Exception {
		TestApp.launch(StartAc.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		// Advances the paused main looper by three seconds, so tasks the splash posts within that
		// window run before the next screen is read.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		return TestApp.follow();
	}

	@Test
	public void firstLaunchShowsTheGuideAndLaterOnesTheLogin() throws Exception {
		TestApp.startBackend();
		// Both launches run in one test, so the second sees whatever the first left behind; that
		// is what turns the guide into the login.
		assertEquals(GuideAc.class, launchFromLauncher().getClass());
		assertEquals(LoginAc.class, launchFromLauncher().getClass());
	}

	@Test
	public void backDuringTheSplashOpensNothing() throws Exception {
		TestApp.startBackend();
		Activity splash = TestApp.launch(StartAc.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		// Back is pressed before the looper is idled, so the splash's pending navigation must
		// start nothing, as the null below checks.
		splash.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		assertNull(TestApp.started());
	}

	@Test
	public void buyerButtonLogsInToTheBuyerHome() throws Exception {
		assertEquals(HomeAc.class, TestApp.login(false).getClass());
		// The buyer button logs in as the user whose open id is "yhwhy"; the designer button uses
		// "shswhy" below.
		assertEquals("yhwhy", AppInitManager.getInstance().getUser().wxOpenId);
	}

	@Test
	public void designerButtonLogsInToTheDesignerHome() throws Exception {
		assertEquals(DesignerHomeAc.class, TestApp.login(true).getClass());
		assertEquals("shswhy", AppInitManager.getInstance().getUser().wxOpenId);
	}
}
