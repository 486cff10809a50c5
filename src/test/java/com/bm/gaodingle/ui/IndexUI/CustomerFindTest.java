/*
 * Logs in as customer service through Index.kefu and opens the find screen from the workspace
 * toolbar. Themes are chips in the recycler, and styles are ViewPager pages, each a fragment whose
 * list holds topics. topics gathers the text of every row on one page. The test checks that a
 * theme chip narrows page 0 and that moving to another style page shows an unfiltered list again.
 */
package com.bm.gaodingle.ui.IndexUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bm.TestApp;
import com.bm.gaodingle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Discover topics by style and theme, customer-service variant. */
@RunWith(RobolectricTestRunner.class)
public class CustomerFindTest {

	/** The topics listed on style page i. */
	static List<String> topics(Activity find, int i) throws Exception {
		// Treats the i-th fragment held by the support fragment manager as style page i.
		View page = ((FragmentActivity) find).getSupportFragmentManager().getFragments().get(i).getView();
		List<String> out = new ArrayList<>();
		for (int row = 0; row < ((RecyclerView) page.findViewById(R.id.rv_list)).getAdapter().getItemCount(); row++)
			out.addAll(TestApp.texts(TestApp.row(page, R.id.rv_list, row)));
		return out;
	}

	@Test
	public void serviceStaffDiscoversTopicsByThemeAndStyle() throws Exception {
		Activity find = Index.open(Index.kefu().findViewById(R.id.base_tb_right_txt)); // 发现 of the staff workspace
		assertEquals(CustomerFindAc.class, find.getClass());
		Index.shows(find, "全部", "花卉", "几何", "卡通", "新上", "简约", "欧式", "中式", "田园");
		assertEquals(Arrays.asList("全部", "花卉", "几何", "卡通"), TestApp.texts(find.findViewById(R.id.recycler)));
		// Topics load from the backend, so each check waits; both 花卉 and 几何 topics show before any
		// theme is chosen.
		TestApp.await(() -> topics(find, 0).containsAll(Arrays.asList("花卉", "几何")));

		TestApp.tap(TestApp.row(find, R.id.recycler, 1)); // theme 花卉
		TestApp.await(() -> !topics(find, 0).contains("几何"));
		assertTrue(topics(find, 0).contains("花卉"));

		((ViewPager) find.findViewById(R.id.vp)).setCurrentItem(2); // style 欧式: the theme goes back to 全部
		TestApp.await(() -> topics(find, 2).contains("几何"));
		assertFalse(topics(find, 2).contains("花卉"));
	}
}
