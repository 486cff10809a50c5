package com.bm.gaodingle.ui.IndexUI;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bm.TestApp;
import com.bm.app.AppInitManager;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.login.LoginAc;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** Steps the index-screen tests share. */
final class Index {

	/** Taps the view and starts the screen the app asked for (waiting for a request that leads there). */
	static Activity open(View v) throws Exception {
		v.performClick();
		return TestApp.next();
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

	/** Types into an EditText and presses Enter as a keyboard does (key down, then up). */
	static void enter(Activity a, String text) {
		EditText et = a.findViewById(R.id.et_key);
		et.setText(text);
		et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	/** Page i (0 cover, 1 details) of a work screen's PullToNextLayout. */
	static View page(Activity a, int i) {
		return ((ViewGroup) a.findViewById(R.id.pullToNextLayout)).getChildAt(i);
	}

	static List<String> dialogTexts() {
		return TestApp.texts(TestApp.dialog().getWindow().getDecorView());
	}

	/** From the buyer's home: searches the works for 花 and opens the first, 花语 (2001). */
	static Activity work(Activity home) throws Exception {
		Activity search = open(home.findViewById(R.id.iv_seach));
		enter(search, "花");
		Activity work = open(TestApp.row(TestApp.follow(), R.id.rv_list, 0).findViewById(R.id.ll_ja));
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
		TestApp.type(csLogin, R.id.et_phone, "kefu");
		TestApp.type(csLogin, R.id.et_pwd, "123456");
		return open(csLogin.findViewById(R.id.tv_finish));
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
