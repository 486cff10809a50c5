/*
 * Exercises the buyer's material library tab. library() logs in as the buyer, switches to tab 3
 * and returns the MaterialLibraryFragment's view; names() and row() read that view to find
 * material rows by title. The tests tap a row's collect, report and buy controls and check the
 * toasts, dialogs, started screen and backend records these leave. Another test checks that
 * keyword and category filters narrow the list and are cleared after leaving the tab. library()
 * sets the home field that tab() reads, so it must run first.
 */
package com.bm.gaodingle.ui.fragment;

import static com.bm.gaodingle.ui.fragment.BuyerHomeTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bm.TestApp;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.login.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The material library tab: browse, filter, collect, report, buy. */
@RunWith(RobolectricTestRunner.class)
public class MaterialLibraryTest {

	/**
	 * Set by library() and read by tab() and by the filter test; null until library() runs.
	 */
	Activity home;

	View library() throws Exception {
		home = TestApp.login(false);
		tab(3);
		// Searches the attached fragments for the library; the AssertionError is thrown if
		// switching to tab 3 attached none.
		for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments())
			if (f instanceof MaterialLibraryFragment) return f.getView();
		throw new AssertionError("no material library");
	}

	/**
	 * Clicks the i-th child of the bottom tab bar, then settles so the chosen fragment's work
	 * completes before the caller reads it.
	 */
	void tab(int i) throws Exception {
		((ViewGroup) home.findViewById(R.id.ll_tabs)).getChildAt(i).performClick();
		TestApp.settle();
	}

	/** The names of the materials listed. */
	static List<String> names(View library) throws Exception {
		RecyclerView list = library.findViewById(R.id.rv_list);
		List<String> out = new ArrayList<>();
		// When the list is not shown, no rows are read and the result is empty; the filter test
		// relies on this for its no-data case.
		if (list.isShown())
			for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(TestApp.text(TestApp.row(list, i), R.id.tv_title_name));
		return out;
	}

	static View row(View library, String name) throws Exception {
		RecyclerView list = library.findViewById(R.id.rv_list);
		// Looks the name up by its position in names(); an absent name gives -1, which is passed
		// to TestApp.row unchanged.
		return TestApp.row(list, names(library).indexOf(name));
	}

	@Test
	public void buyerBrowsesCollectsReportsAndBuysMaterials() throws Exception {
		View lib = library();
		// Both seeded materials must be listed; other materials may be listed as well.
		assertTrue(names(lib).containsAll(java.util.Arrays.asList("樱花图案", "波点")));

		row(lib, "樱花图案").findViewById(R.id.img_collection).performClick();
		TestApp.settle();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// The collection record for user 1001 and item 5001 (the 樱花图案 material, as the order check
		// below confirms) must have collectionType 1.
		assertEquals("1", TestApp.record("collections", "userId", "1001", "itemsId", "5001").get("collectionType"));
		// The row is looked up again after settling, and its collect icon must now be created from
		// material_b.
		assertEquals(R.drawable.material_b, shadowOf(((ImageView) row(lib, "樱花图案").findViewById(R.id.img_collection)).getDrawable()).getCreatedFromResId());

		row(lib, "波点").findViewById(R.id.img_jb).performClick();
		Dialog report = ShadowDialog.getLatestDialog();
		// Submitting with an empty reason is refused by a toast; the same dialog then gets a
		// reason typed into it and is submitted again.
		report.findViewById(R.id.tv_submit).performClick();
		assertEquals("举报原因不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) report.findViewById(R.id.et_content)).setText("图案抄袭");
		report.findViewById(R.id.tv_submit).performClick();
		TestApp.settle();
		assertEquals("举报成功，正在为您处理，请耐心等待", ShadowToast.getTextOfLatestToast());
		assertEquals("图案抄袭", TestApp.record("materialComplains", "materialId", "5002").get("complainContent"));

		row(lib, "樱花图案").findViewById(R.id.tv_gm).performClick(); // ¥30: an order, then the pay screen
		// The pay screen's extras must carry price 30, payType 1 and the id of the new order.
		Bundle pay = opened("DesignerPayAc");
		assertEquals("30", pay.getString("price"));
		assertEquals("1", pay.getString("payType"));
		// The order id must equal the one the backend recorded for this user and material, so the
		// order exists before the pay screen starts.
		assertEquals(TestApp.record("materialOrders", "materialId", "5001", "userId", "1001").get("materialOrderId"), pay.getString("materialOrderId"));

		row(lib, "波点").findViewById(R.id.tv_gm).performClick(); // 50 points: confirm and it is paid
		TestApp.settle();
		// The latest dialog is the purchase confirmation, and its submit pays with points.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
		TestApp.settle();
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		// The 50 points are deducted, leaving 450 in the wallet.
		assertEquals("450", TestApp.record("wallets", "userId", "1001").get("integral"));
		row(lib, "波点").findViewById(R.id.tv_gm).performClick();
		TestApp.settle();
		// A second purchase of the same material is refused by a toast.
		assertEquals("您已购买过改素材", ShadowToast.getTextOfLatestToast());
		// No screen is waiting to be opened, so neither points purchase started a pay screen.
		assertNull(Steps.started());
	}

	@Test
	public void pointsEqualToThePriceBuy() throws Exception {
		TestApp.startBackend();
		// Sets the wallet to exactly 50 points, the price of 波点, to show that a balance equal to
		// the price is enough; the purchase then leaves 0.
		TestApp.record("wallets", "userId", "1001").put("integral", "50");
		View lib = library();
		row(lib, "波点").findViewById(R.id.tv_gm).performClick();
		TestApp.settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
		TestApp.settle();
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		assertEquals("0", TestApp.record("wallets", "userId", "1001").get("integral"));
	}

	@Test
	public void filtersNarrowTheListAndAreResetOnLeavingTheTab() throws Exception {
		View lib = library();
		EditText key = lib.findViewById(R.id.et_key);
		key.setText("波点");
		// The Enter key-down event runs the search, and settle lets the filtered list load.
		key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		TestApp.settle();
		// Only the exact match 波点 remains.
		assertEquals(java.util.Collections.singletonList("波点"), names(lib));

		TestApp.tap(lib, R.id.ll_gj); // tools: none seeded
		assertTrue(names(lib).isEmpty());
		// The empty-state text appears when no material matches.
		assertTrue(TestApp.texts(home).contains("暂无数据"));

		// Leaving for tab 0 and returning to tab 3 must clear both the keyword and the tool
		// filter; the same lib view is read again and lists both seeded materials.
		tab(0);
		tab(3);
		assertEquals("", key.getText().toString());
		assertTrue(names(lib).containsAll(java.util.Arrays.asList("樱花图案", "波点")));
	}
}
