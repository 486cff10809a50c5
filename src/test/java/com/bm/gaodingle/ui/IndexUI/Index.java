package com.bm.gaodingle.ui.IndexUI;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.TestApp;
import com.bm.app.AppInitManager;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.login.LoginAc;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import backend.BackendServer;

/** Steps the index-screen tests share. */
final class Index {

	private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

	/** Puts the stand-in's records back as they were before each test (tests of other areas share them). */
	static TestRule keepStandIn() {
		return new ExternalResource() {
			String saved;

			@Override
			protected void before() throws Throwable {
				TestApp.startBackend();
				saved = GSON.toJson(BackendServer.tables());
			}

			@Override
			protected void after() {
				Map<String, List<Map<String, Object>>> tables = BackendServer.tables();
				tables.clear();
				tables.putAll(GSON.<Map<String, List<Map<String, Object>>>>fromJson(saved,
						new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType()));
			}
		};
	}

	/** Taps the view and starts the screen the app asked for (waiting for a request that leads there). */
	static Activity open(View v) throws Exception {
		v.performClick();
		return next();
	}

	/** Starts the screen the app asks for, waiting for the answer that leads there. */
	static Activity next() throws Exception {
		TestApp.await(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
			}
		});
		return TestApp.follow();
	}

	/** Waits until the screen shows all these texts. */
	static void shows(final Activity a, final String... texts) throws Exception {
		TestApp.await(new Callable<Boolean>() {
			public Boolean call() {
				return TestApp.texts(a).containsAll(Arrays.asList(texts));
			}
		});
	}

	/** Waits until the latest toast reads this. */
	static void toast(final String text) throws Exception {
		TestApp.await(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	static void tap(View v) throws Exception {
		v.performClick();
		TestApp.settle();
	}

	/** Types into an EditText and presses Enter as a keyboard does (key down, then up). */
	static void enter(Activity a, String text) {
		EditText et = a.findViewById(R.id.et_key);
		et.setText(text);
		et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static View row(Activity a, int list, int pos) throws Exception {
		return row(a.getWindow().getDecorView(), list, pos);
	}

	/** The item view of row pos of a list, scrolled into view. */
	static View row(View root, int list, int pos) throws Exception {
		final RecyclerView rv = root.findViewById(list);
		final int count = pos + 1;
		TestApp.await(new Callable<Boolean>() {
			public Boolean call() {
				return rv.getAdapter() != null && rv.getAdapter().getItemCount() >= count;
			}
		});
		rv.scrollToPosition(pos);
		TestApp.settle();
		RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
		assertNotNull("no row " + pos, h);
		return h.itemView;
	}

	/** Page i (0 cover, 1 details) of a work screen's PullToNextLayout. */
	static View page(Activity a, int i) {
		return ((ViewGroup) a.findViewById(R.id.pullToNextLayout)).getChildAt(i);
	}

	static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", d);
		return d;
	}

	static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		if (v.getVisibility() != View.VISIBLE) return out;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}

	static List<String> dialogTexts() {
		return texts(dialog().getWindow().getDecorView());
	}

	/** Types the pay password into the pay dialog and confirms. */
	static void payPassword(String pwd) throws Exception {
		Dialog d = dialog();
		((EditText) d.findViewById(R.id.et_paypasswork)).setText(pwd);
		tap(d.findViewById(R.id.tv_submit));
	}

	/** From the buyer's home: searches the works for 花 and opens the first, 花语 (2001). */
	static Activity work(Activity home) throws Exception {
		Activity search = open(home.findViewById(R.id.iv_seach));
		enter(search, "花");
		Activity work = open(row(TestApp.follow(), R.id.rv_list, 0).findViewById(R.id.ll_ja));
		shows(work, "花语", "¥1200");
		return work;
	}

	/** Waits until the dialog shown last shows this text. */
	static void dialogShows(final String text) throws Exception {
		TestApp.await(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && dialogTexts().contains(text);
			}
		});
	}

	/** Logs in as customer service (kefu) through LoginAc; returns the staff workspace. */
	static Activity kefu() throws Exception {
		TestApp.startBackend();
		AppInitManager.getInstance().setUser(null);
		Activity login = TestApp.launch(LoginAc.class, new Intent());
		Activity csLogin = open(login.findViewById(R.id.iv_kf));
		type(csLogin, R.id.et_phone, "kefu");
		type(csLogin, R.id.et_pwd, "123456");
		return open(csLogin.findViewById(R.id.tv_finish));
	}

	/** Picks count images in the picker the screen opened (the picker stand-in answers through PictureConfig). */
	static void pickPhotos(int count) throws Exception {
		Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(picker);
		List<LocalMedia> picked = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			File f = File.createTempFile("photo", ".png");
			ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
			LocalMedia m = new LocalMedia(f.getPath(), 0, f.lastModified(), 1);
			m.setCompressPath(f.getPath());
			picked.add(m);
		}
		PictureConfig.getInstance().deliver(picked);
		TestApp.settle();
	}

	static Map<String, Object> map(String... kv) {
		Map<String, Object> m = new java.util.LinkedHashMap<>();
		for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
		return m;
	}

	/** The stand-in's rows of a table whose key has this value. */
	static List<Map<String, Object>> records(String table, String key, String value) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> row : BackendServer.tables().get(table))
			if (value.equals(String.valueOf(row.get(key)))) out.add(row);
		return out;
	}
}
