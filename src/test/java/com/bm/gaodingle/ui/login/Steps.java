package com.bm.gaodingle.ui.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bm.TestApp;
import com.bm.app.AppInitManager;
import com.bm.gaodingle.ui.works.Fixture;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

/** Steps the login, home and certification tests share. */
public final class Steps {

	public static void tap(View root, int id) throws Exception {
		root.findViewById(id).performClick();
		TestApp.settle();
	}

	public static void tap(Activity a, int id) throws Exception {
		tap(a.getWindow().getDecorView(), id);
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The class name of the screen the app asked for last, without starting it (null if none). */
	public static String started() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
	}

	/** Waits until the app asks for a screen, then starts it. */
	public static Activity next() throws Exception {
		TestApp.await(new Callable<Boolean>() {
			public Boolean call() {
				return started() != null;
			}
		});
		return TestApp.follow();
	}

	/** Taps tv_code and returns the code the stand-in "texted" (it prints it to stdout). */
	static String sendCode(Activity screen) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			tap(screen, com.bm.gaodingle.R.id.tv_code);
		} finally {
			System.setOut(out);
		}
		Matcher m = Pattern.compile("code (\\d{6})").matcher(buf.toString("UTF-8"));
		assertTrue("no SMS sent", m.find());
		return m.group(1);
	}

	/** A process restart: the in-memory user is gone and is read back from storage. */
	static void restart() throws Exception {
		Field f = AppInitManager.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		com.bm.gaodingle.constants.Constants.LOGIN_PROVINCES = 0;
	}

	/**
	 * Puts a user without buyer or designer rights (one who has just registered) into the stand-in and resumes
	 * his session as LoginAc does once WeChat has named him; returns the home screen. Restore the "users" table after.
	 */
	public static Activity newcomer() throws Exception {
		TestApp.startBackend();
		Map<String, Object> u = new java.util.LinkedHashMap<>();
		u.put("userId", "1099");
		u.put("wxOpenId", "newbie");
		u.put("nickName", "新人小李");
		u.put("mobileNumber", "13900000099");
		u.put("buyerType", "0");
		u.put("sellerType", "0");
		BackendServer.tables().get("users").add(u);
		AppInitManager.getInstance().setUser(null);
		TestApp.launch(LoginAc.class, new Intent()).getUserInfo("1099");
		return next();
	}

	/** Restores the given tables of the stand-in when run. */
	public static Runnable keep(String... tables) throws Exception {
		TestApp.startBackend();
		return Fixture.keep(tables);
	}
}
