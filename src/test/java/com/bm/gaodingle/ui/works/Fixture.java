package com.bm.gaodingle.ui.works;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bm.TestApp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.BackendServer;

/** Helpers for the competition and works tests: list rows, texts, the stand-in's tables, the picker. */
public final class Fixture {

	/** The row the list shows at pos (scrolled to and laid out). */
	public static View row(RecyclerView list, int pos) throws Exception {
		list.scrollToPosition(pos);
		TestApp.settle();
		return list.findViewHolderForAdapterPosition(pos).itemView;
	}

	public static View row(Activity screen, int list, int pos) throws Exception {
		return row((RecyclerView) screen.findViewById(list), pos);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The screen the app asked for last, without starting it. */
	public static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The newest row of the stand-in's table with these key/value pairs (empty if none). */
	public static Map<String, Object> record(String table, String... kv) {
		List<Map<String, Object>> rows = BackendServer.tables().get(table);
		next:
		for (Map<String, Object> r : rows == null ? Collections.<Map<String, Object>>emptyList() : rows) {
			for (int i = 0; i < kv.length; i += 2) if (!kv[i + 1].equals(String.valueOf(r.get(kv[i])))) continue next;
			return r;
		}
		return Collections.emptyMap();
	}

	private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

	/** Copies the stand-in's tables; running the result puts them back (for tests that change shared records). */
	@SuppressWarnings("unchecked")
	public static Runnable keep(String... tables) throws Exception {
		TestApp.startBackend();
		final Map<String, List<Map<String, Object>>> db = BackendServer.tables();
		final Map<String, String> saved = new HashMap<>();
		for (String t : tables) saved.put(t, GSON.toJson(db.containsKey(t) ? db.get(t) : new ArrayList<>()));
		return new Runnable() {
			public void run() {
				for (Map.Entry<String, String> e : saved.entrySet()) db.put(e.getKey(), GSON.fromJson(e.getValue(), List.class));
			}
		};
	}

	/** Picks one image in the picker the screen opened (the picker stand-in answers through PictureConfig). */
	public static void pickImage() throws Exception {
		assertTrue(started().getComponent().getClassName().endsWith("PictureSelectorActivity"));
		File f = File.createTempFile("pick", ".png");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
		LocalMedia m = new LocalMedia(f.getPath(), 0, f.lastModified(), 1);
		m.setCompressPath(f.getPath());
		PictureConfig.getInstance().deliver(Collections.singletonList(m));
		TestApp.settle();
	}
}
