package com.bm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.app.AppInitManager;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.login.LoginAc;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** Test helpers: the backend stand-in (once per JVM, BaseApi.API_HOST pointed at it), screens, waiting. */
public final class TestApp {

	private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
	private static String seeded;
	private static Application lastTest;

	/** Starts the stand-in once; each test that calls this first finds its records as the seed made them. */
	public static void startBackend() throws Exception {
		if (System.getProperty("api.host") == null) {
			System.setProperty("api.host", BackendServer.start(0, "stubs/backend/seed.json").getBaseUrl());
			seeded = GSON.toJson(BackendServer.tables());
		} else if (lastTest != RuntimeEnvironment.getApplication()) {
			BackendServer.tables().clear();
			BackendServer.tables().putAll(GSON.<Map<String, List<Map<String, Object>>>>fromJson(seeded,
					new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType()));
		}
		lastTest = RuntimeEnvironment.getApplication();
	}

	/** Idles the main looper (where OkHttpHelp delivers answers) until the condition holds. */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Lets the pending requests of the screens answer: idles until no new main-looper work comes for a while. */
	public static void settle() throws Exception {
		for (int quiet = 0; quiet < 15; ) {
			Thread.sleep(20);
			quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static <T extends Activity> T launch(Class<T> screen, Intent intent) throws Exception {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	/** Logs in through LoginAc's buttons as the seeded buyer or designer; returns the home screen that comes up. */
	public static Activity login(boolean designer) throws Exception {
		startBackend();
		AppInitManager.getInstance().setUser(null); // a user left in memory by an earlier test
		com.bm.gaodingle.constants.Constants.LOGIN_PROVINCES = 0; // a customer-service login (3) left by an earlier test
		com.bm.gaodingle.ui.IndexUI.SearchAc.flagPage = 0; // the tab of a search screen an earlier test left open
		Activity login = launch(LoginAc.class, new Intent());
		login.findViewById(designer ? R.id.tv_sjs : R.id.tv_user).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
			}
		});
		return follow();
	}

	/** Starts the screen that the app asked for last, as the system would. */
	@SuppressWarnings("unchecked")
	public static Activity follow() throws Exception {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no screen was started", next);
		return launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
	}

	/** The texts a person sees on the screen, in layout order. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
