/*
 * Covers the detail work screen, JaneWorksTwoActivity, from three entries: staff reaching it
 * through find and a work list, a buyer opening a delivered version from an unpaid order's
 * history, and a buyer opening it as WorkListAc does. rowWith finds a list row by a text it shows,
 * so the tests do not depend on row order. The more screen steps through a work's versions, and
 * the buyer's confirm marks one version as checked in the backend order.
 */
package com.bm.gaodingle.ui.IndexUI;

import static com.bm.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bm.TestApp;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.works.WorkHistoryAc;
import com.bm.gaodingle.ui.works.UnpaidWorkAc;
import com.bm.gaodingle.ui.works.WorkListAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** A work in detail mode across its versions; the buyer confirms a delivered version. */
@RunWith(RobolectricTestRunner.class)
public class WorkDetailTest {

	/** The row of a list that shows this text (the lists here are short). */
	static View rowWith(View root, int list, String text) throws Exception {
		// Scans every row the adapter holds and returns the first one whose texts include the
		// given text; if none does, an AssertionError fails the test.
		RecyclerView rv = root.findViewById(list);
		for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
			View row = TestApp.row(root, list, i);
			if (TestApp.texts(row).contains(text)) return row;
		}
		throw new AssertionError("no row " + text);
	}

	@Test
	public void serviceStaffViewsAWorkAcrossItsVersions() throws Exception {
		Activity find = Index.open(Index.kefu().findViewById(R.id.base_tb_right_txt));
		// Here the style pages are read as children of the pager view, and page 0 is the first
		// child.
		View styles = ((ViewGroup) find.findViewById(R.id.vp)).getChildAt(0);
		Activity works = Index.open(rowWith(styles, R.id.rv_list, "几何"));
		assertEquals(WorkListAc.class, works.getClass());
		// Searching from the decor view covers the whole works screen.
		Activity work = Index.open(rowWith(works.getWindow().getDecorView(), R.id.rv_list, "几何律动"));
		assertEquals(JaneWorksTwoActivity.class, work.getClass());
		Index.shows(work, "几何律动");
		View page = Index.page(work, 0);
		assertEquals(View.GONE, page.findViewById(R.id.ll_yxgm).getVisibility()); // staff buy nothing
		assertEquals(View.GONE, page.findViewById(R.id.tv_xd).getVisibility());

		Activity more = Index.open(page.findViewById(R.id.tv_click_more));
		assertEquals(JaneWorksMoreAc.class, more.getClass());
		assertEquals("几何律动", text(more, R.id.tv_name));
		TestApp.tap(more.findViewById(R.id.tv_click_more));
		// Each tap on tv_click_more moves to the next version, and after the last one it wraps
		// back to the first, as the third name check shows.
		assertEquals("几何律动（宽条版）", text(more, R.id.tv_name));
		assertEquals("色带加宽的几何靠垫", text(more, R.id.tv_workContent));
		TestApp.tap(more.findViewById(R.id.tv_click_more));
		assertEquals("几何律动", text(more, R.id.tv_name));
	}

	@Test
	public void buyerConfirmsTheDeliveredVersion() throws Exception {
		TestApp.login(false); // 春芽, 确案中, as 我的订单 opens it
		// Opens the unpaid-order screen directly with type 6 and task 4701.
		Activity unpaid = TestApp.launch(UnpaidWorkAc.class, new Intent().putExtra("type", "6").putExtra("requirementId", "4701"));
		Activity history = Index.open(unpaid.findViewById(R.id.tv_history));
		assertEquals(WorkHistoryAc.class, history.getClass());
		// Row 1 is the second version, and its confirm below is what sets checkResult on entry 1
		// of the order's opus list.
		Activity version = Index.open(TestApp.row(history, R.id.rv_list, 1));
		assertEquals("WorkHistoryAc", version.getIntent().getStringExtra("type"));
		Index.shows(version, "夏荷", "¥1200");
		assertFalse(TestApp.texts(version).contains("版权号:null"));
		View page = Index.page(version, 0);
		assertEquals(View.GONE, page.findViewById(R.id.ll_yxgm).getVisibility());
		TestApp.tap(page.findViewById(R.id.tv_qrff));
		Index.toast("操作成功");
		// Confirming closes the version, history and unpaid screens together.
		assertTrue(version.isFinishing() && history.isFinishing() && unpaid.isFinishing());
		Map<String, Object> order = TestApp.record("orders", "orderId", "7701");
		assertEquals("1", ((Map<?, ?>) ((List<?>) order.get("gdlOrderOpusMapList")).get(1)).get("checkResult"));
	}

	@Test
	public void cancellingTheBuyDialogSendsNothing() throws Exception {
		TestApp.login(false); // the detail mode that WorkListAc opens for a level-4 buyer
		Activity work = TestApp.launch(JaneWorksTwoActivity.class, new Intent().putExtra("opusId", "2001").putExtra("type", "WorkListAc"));
		Index.shows(work, "花语");
		TestApp.tap(Index.page(work, 0).findViewById(R.id.ll_yxgm));
		// Counting toasts before the cancel lets the check below see whether any request was
		// answered.
		int toasts = ShadowToast.shownToastCount();
		TestApp.tap(TestApp.dialog().findViewById(R.id.tv_cancel));
		assertEquals(toasts, ShadowToast.shownToastCount()); // no confirm went out, so no answer came back
	}
}
