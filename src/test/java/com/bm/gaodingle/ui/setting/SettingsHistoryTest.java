/*
 * Checks three screens reached from the Me tab. Viewing a work puts it first in the footprints,
 * and its row reopens that work. The cloud drive shows bought source files filtered by tab. Each
 * coupon tab lists one coupon with its stamp. Drive pages are read straight from the fragments
 * held by the ViewPager's FragmentPagerAdapter. Tabs are switched by clicking into the tab layout
 * and then settling, and openDrive and tab are shared by both drive tests.
 */
package com.bm.gaodingle.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.TestApp;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.IndexUI.JaneWorksOneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Browsing history, cloud drive, coupons. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHistoryTest {

	@Test
	public void viewedWorkShowsInFootprintsAndOpensAgain() throws Exception {
		Activity home = TestApp.login(false);
		// Launching the work screen with opusId 2002 is what records the view that the footprints
		// list later shows at row 0.
		TestApp.launch(JaneWorksOneActivity.class, new Intent().putExtra("opusId", "2002").putExtra("type", "WorkListAc"));
		TestApp.meTab(home).findViewById(R.id.ll_2).performClick();
		Activity tracks = TestApp.follow();
		View first = TestApp.row(tracks, R.id.rv_list, 0);
		List<String> row = TestApp.texts(first);
		assertTrue(row.toString(), row.contains("几何律动") && row.contains("¥1500") && row.contains("预售公开发布"));
		// Clicking the footprint row starts JaneWorksOneActivity again with the same opusId.
		first.performClick();
		Activity work = TestApp.follow();
		assertEquals(JaneWorksOneActivity.class, work.getClass());
		assertEquals("2002", work.getIntent().getStringExtra("opusId"));
	}

	/** Texts of the cloud drive's pages: 全部, 作品源文件, 素材源文件. */
	static List<String> page(Activity drive, int tab) {
		// Reads all texts under the view of the fragment the pager adapter returns for index tab
		// (0, 1 or 2).
		ViewPager vp = drive.findViewById(R.id.vp);
		return TestApp.texts(((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(tab).getView());
	}

	static Activity openDrive(View me) throws Exception {
		me.findViewById(R.id.ll_3).performClick();
		return TestApp.follow();
	}

	/**
	 * The tab layout tl_1 keeps its tab views inside one inner ViewGroup, so tab n is child n of
	 * child 0.
	 */
	static void tab(Activity drive, int tab) throws Exception {
		((ViewGroup) ((ViewGroup) drive.findViewById(R.id.tl_1)).getChildAt(0)).getChildAt(tab).performClick();
		TestApp.settle();
	}

	@Test
	public void cloudDriveListsBoughtSourceFilesByTab() throws Exception {
		View me = TestApp.meTab(TestApp.login(false));
		Activity drive = openDrive(me);
		String material = "【素材】刺绣样布源文件";
		// The material file is listed under tab 0 and tab 2 but not under tab 1.
		assertTrue(page(drive, 0).contains(material));
		tab(drive, 2);
		assertTrue(page(drive, 2).contains(material));
		tab(drive, 1);
		assertFalse(page(drive, 1).contains(material));
		// opened again, the drive starts on 全部 with no filter (not the filter of the tab left last time)
		drive.finish();
		// Only page 0 of the newly opened drive is checked, after tab 1 was the last one chosen on
		// the finished drive.
		assertTrue(page(openDrive(me), 0).contains(material));
	}

	@Test
	public void couponsInThreeTabsWithTheirStamps() throws Exception {
		TestApp.meTab(TestApp.loginAs("1005")).findViewById(R.id.ll_4).performClick();
		Activity coupons = TestApp.follow();
		int[] tabs = {R.id.tv_wsy, R.id.tv_ysy, R.id.tv_ygq};
		// stamps[0] is never compared, because on the first tab the stamp is expected to be GONE.
		int[] stamps = {0, R.drawable.yhq_ysy, R.drawable.yhq_ydq};
		String[][] shown = {{"满减现金券", "满 500 元可用"}, {"新人现金券", "满 100 元可用"}, {"素材积分券", "满 50 积分可用"}};
		for (int i = 0; i < tabs.length; i++) {
			coupons.findViewById(tabs[i]).performClick();
			TestApp.settle();
			assertEquals(1, ((android.support.v7.widget.RecyclerView) coupons.findViewById(R.id.rv_list)).getAdapter().getItemCount());
			View row = TestApp.row(coupons, R.id.rv_list, 0);
			List<String> texts = TestApp.texts(row);
			// The validity text is only checked for the prefix 有效期 :20.
			assertTrue(texts.toString(), texts.contains(shown[i][0]) && texts.contains(shown[i][1]) && texts.toString().contains("有效期 :20"));
			ImageView stamp = row.findViewById(R.id.iv_state);
			assertEquals(i == 0 ? View.GONE : View.VISIBLE, stamp.getVisibility());
			if (i > 0) assertEquals(stamps[i], shadowOf(stamp.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void cloudDriveListsTheSourceFileOfAFinishedOrder() throws Exception {
		Activity drive = openDrive(TestApp.meTab(TestApp.login(false)));
		// Tab 1 lists the source file of the work 樱语, whose order is the finished one in
		// SettingsOrdersTest.
		tab(drive, 1);
		assertTrue(page(drive, 1).toString(), page(drive, 1).contains("【作品】樱语源文件"));
	}
}
