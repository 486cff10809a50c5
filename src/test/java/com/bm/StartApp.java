package com.bm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bm.gaodingle.ui.StartAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** The README's start command: the backend stand-in, then StartAc as the launcher starts it, twice (the first
 * launch and a later one); prints the screen that comes up after the splash each time. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestApp.startBackend();
		for (int launch = 1; launch <= 2; launch++) {
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
			TestApp.launch(StartAc.class, launcher);
			shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
			Activity screen = TestApp.follow();
			System.out.println("launch " + launch + ", screen: " + screen.getClass().getName());
			for (String text : TestApp.texts(screen)) {
				System.out.println("  " + text.replace('\n', ' '));
			}
		}
	}
}
