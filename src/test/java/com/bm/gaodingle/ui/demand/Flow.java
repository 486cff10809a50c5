package com.bm.gaodingle.ui.demand;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.bm.TestApp;
import com.bm.gaodingle.R;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** Steps the demand tests share: the image picker, dialogs, list rows. */
final class Flow {

	/** Confirms the two-button dialog (dialog_ts_btn). */
	static void confirm() throws Exception {
		TestApp.dialog().findViewById(R.id.btn_Determine).performClick();
		TestApp.settle();
	}

	/** Taps a view, lets the requests answer and starts the screen the app asked for. */
	static Activity open(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		TestApp.settle();
		return TestApp.follow();
	}

	/** Taps row pos of a list (its item view). */
	static void row(Activity a, int listId, int pos) throws Exception {
		TestApp.tap(TestApp.row(a, listId, pos));
	}

	/** A view with this id inside row pos of a list. */
	static View inRow(Activity a, int listId, int pos, int id) throws Exception {
		return TestApp.row(a, listId, pos).findViewById(id);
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
