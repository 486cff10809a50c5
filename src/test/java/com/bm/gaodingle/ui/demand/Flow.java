package com.bm.gaodingle.ui.demand;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.bm.TestApp;
import com.bm.gaodingle.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** Steps the demand tests share: taps, the image picker, dialogs, list rows. */
final class Flow {

	private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

	/** The stand-in's records as they are now (to put back after a test that changes them). */
	static String snapshot() throws Exception {
		TestApp.startBackend();
		return GSON.toJson(BackendServer.tables());
	}

	static void restore(String snapshot) {
		Map<String, List<Map<String, Object>>> tables = BackendServer.tables();
		tables.clear();
		tables.putAll(GSON.<Map<String, List<Map<String, Object>>>>fromJson(snapshot,
				new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType()));
	}

	/** The stand-in's row of a table whose key has this value. */
	static Map<String, Object> record(String table, String key, String value) {
		for (Map<String, Object> row : BackendServer.tables().get(table)) {
			if (value.equals(String.valueOf(row.get(key)))) {
				return row;
			}
		}
		return null;
	}

	/** Confirms the two-button dialog (dialog_ts_btn). */
	static void confirm() throws Exception {
		dialog().findViewById(R.id.btn_Determine).performClick();
		TestApp.settle();
	}

	/** Taps a view, lets the requests answer and starts the screen the app asked for. */
	static Activity open(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		TestApp.settle();
		return TestApp.follow();
	}

	/** The screen comes to the front again (as when the one above it closes). */
	static void resume(Activity a) throws Exception {
		new android.app.Instrumentation().callActivityOnResume(a);
		TestApp.settle();
	}

	static void tap(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		TestApp.settle();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Taps row pos of a list (its item view). */
	static void row(Activity a, int listId, int pos) throws Exception {
		RecyclerView.ViewHolder h = holder((RecyclerView) a.findViewById(listId), pos);
		assertNotNull("no row " + pos, h);
		h.itemView.performClick();
		TestApp.settle();
	}

	/** A view with this id inside row pos of a list. */
	static View inRow(Activity a, int listId, int pos, int id) throws Exception {
		RecyclerView.ViewHolder h = holder((RecyclerView) a.findViewById(listId), pos);
		assertNotNull("no row " + pos, h);
		return h.itemView.findViewById(id);
	}

	/** The row's holder, scrolled into view first. */
	static RecyclerView.ViewHolder holder(RecyclerView rv, int pos) throws Exception {
		rv.scrollToPosition(pos);
		TestApp.settle();
		return rv.findViewHolderForAdapterPosition(pos);
	}

	static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", d);
		return d;
	}

	/** Types the pay password into the pay dialog (dialog_pay) and confirms. */
	static void payPassword(String pwd) throws Exception {
		Dialog d = dialog();
		((EditText) d.findViewById(R.id.et_paypasswork)).setText(pwd);
		d.findViewById(R.id.tv_submit).performClick();
		TestApp.settle();
	}

	/** Ticks one picture in the picker that the add tile of the image grid opens. */
	static void pickImage(Activity a, int gridId) throws Exception {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		File img = new File(dir, "ref.png");
		FileOutputStream out = new FileOutputStream(img);
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		final RecyclerView grid = (RecyclerView) a.findViewById(gridId);
		final int before = grid.getAdapter().getItemCount();
		ViewGroup tile = (ViewGroup) grid.findViewHolderForAdapterPosition(before - 1).itemView;
		tile.getChildAt(0).performClick();
		Activity picker = TestApp.follow();
		GridView images = find(picker.getWindow().getDecorView(), GridView.class);
		images.performItemClick(null, 0, 0);
		find(picker.getWindow().getDecorView(), Button.class).performClick();
		TestApp.await(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter().getItemCount() > before || before == 9;
			}
		});
		TestApp.settle();
	}

	@SuppressWarnings("unchecked")
	static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return (T) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
