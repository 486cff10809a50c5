package com.bm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.app.AppInitManager;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.fragment.PersonalInfoFragment;
import com.bm.gaodingle.ui.login.LoginAc;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import backend.BackendServer;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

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
		return next();
	}

	/** Starts the screen that the app asked for last, as the system would. */
	@SuppressWarnings("unchecked")
	public static Activity follow() throws Exception {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no screen was started", next);
		return launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
	}

	/** The screen the app asked for last, without starting it (taken off the queue). */
	public static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The texts a person sees on the screen, in layout order. */
	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** The visible texts under a view (a row, a page, a dialog's window), in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}

	/** Starts the screen the app asks for, waiting for the answer that leads there. */
	public static Activity next() throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
			}
		});
		return follow();
	}

	/** Resumes a seeded user's session as LoginAc does once WeChat has named him; returns his home screen. */
	public static Activity loginAs(String userId) throws Exception {
		startBackend();
		AppInitManager.getInstance().setUser(null);
		launch(LoginAc.class, new Intent()).getUserInfo(userId);
		return next();
	}

	/** Taps a view and lets the requests answer. */
	public static void tap(View v) throws Exception {
		v.performClick();
		settle();
	}

	public static void tap(View root, int id) throws Exception {
		tap(root.findViewById(id));
	}

	public static void tap(Activity a, int id) throws Exception {
		tap(a.getWindow().getDecorView(), id);
	}

	/** Taps the view showing this text (or its nearest clickable parent) and lets the requests answer. */
	public static void tap(View root, String text) throws Exception {
		View v = find(root, text);
		assertNotNull("no \"" + text + "\" on screen", v);
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		settle();
	}

	/** The visible view under root that shows exactly this text, or null. */
	public static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", d);
		return d;
	}

	/** Types the pay password into the pay dialog (dialog_pay) and confirms. */
	public static void payPassword(String pwd) throws Exception {
		Dialog d = dialog();
		((EditText) d.findViewById(R.id.et_paypasswork)).setText(pwd);
		d.findViewById(R.id.tv_submit).performClick();
		settle();
	}

	/** The screen comes to the front again (as when the one above it closes). */
	public static void resume(Activity a) throws Exception {
		new Instrumentation().callActivityOnResume(a);
		settle();
	}

	/** The item view of row pos of a list, once the list has it, scrolled into view. */
	public static View row(final RecyclerView rv, int pos) throws Exception {
		final int count = pos + 1;
		await(new Callable<Boolean>() {
			public Boolean call() {
				return rv.getAdapter() != null && rv.getAdapter().getItemCount() >= count;
			}
		});
		rv.scrollToPosition(pos);
		settle();
		RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
		assertNotNull("no row " + pos, h);
		return h.itemView;
	}

	public static View row(Activity a, int list, int pos) throws Exception {
		return row((RecyclerView) a.findViewById(list), pos);
	}

	public static View row(View root, int list, int pos) throws Exception {
		return row((RecyclerView) root.findViewById(list), pos);
	}

	/** The "me" tab of the home screen (the last tab), as the user opens it. */
	public static View meTab(Activity home) throws Exception {
		ViewGroup tabs = home.findViewById(R.id.ll_tabs);
		tabs.getChildAt(tabs.getChildCount() - 1).performClick();
		settle();
		for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
			if (f instanceof PersonalInfoFragment && f.isVisible()) {
				return f.getView();
			}
		}
		throw new AssertionError("no me tab");
	}

	/** The first row of the stand-in's table with these key/value pairs (empty if none). */
	public static Map<String, Object> record(String table, String... kv) {
		List<Map<String, Object>> rows = BackendServer.tables().get(table);
		next:
		for (Map<String, Object> r : rows == null ? Collections.<Map<String, Object>>emptyList() : rows) {
			for (int i = 0; i < kv.length; i += 2) {
				if (!kv[i + 1].equals(String.valueOf(r.get(kv[i])))) {
					continue next;
				}
			}
			return r;
		}
		return Collections.emptyMap();
	}

	/** Adds count copies of a row of the stand-in's table, each under its own value of key. */
	public static void copies(String table, Map<String, Object> row, String key, int count) {
		for (int i = 1; i <= count; i++) {
			Map<String, Object> copy = new LinkedHashMap<>(row);
			copy.put(key, row.get(key) + "0" + i);
			BackendServer.tables().get(table).add(copy);
		}
	}

	/** The number of rows a list of the screen holds. */
	public static int rows(Activity a, int list) {
		return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
	}

	/** Pulls a list screen up past its end: its load-more, the delay it waits, the answer. */
	public static void loadMore(Activity list) throws Exception {
		((BGARefreshLayout.BGARefreshLayoutDelegate) list).onBGARefreshLayoutBeginLoadingMore(null);
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		settle();
	}

	/** Taps tv_code and returns the code the stand-in "texted" (it prints it to stdout). */
	public static String sendCode(Activity screen) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			tap(screen, R.id.tv_code);
		} finally {
			System.setOut(out);
		}
		Matcher m = Pattern.compile("code (\\d{6})").matcher(buf.toString("UTF-8"));
		assertTrue("no SMS sent", m.find());
		return m.group(1);
	}

	/** Picks count images in the picker the screen opened (the picker stand-in answers through PictureConfig). */
	public static void pickImages(int count) throws Exception {
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName().endsWith("PictureSelectorActivity"));
		List<LocalMedia> picked = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			File f = File.createTempFile("pick", ".png");
			ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
			LocalMedia m = new LocalMedia(f.getPath(), 0, f.lastModified(), 1);
			m.setCompressPath(f.getPath());
			picked.add(m);
		}
		PictureConfig.getInstance().deliver(picked);
		settle();
	}
}
