package com.bm.gaodingle.ui.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bm.TestApp;
import com.bm.app.AppInitManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import backend.BackendServer;

/** Steps the login, home and certification tests share. */
public final class Steps {

	/** The class name of the screen the app asked for last, without starting it (null if none). */
	public static String started() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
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
	 * his session as LoginAc does once WeChat has named him; returns the home screen.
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
		return TestApp.loginAs("1099");
	}
}
