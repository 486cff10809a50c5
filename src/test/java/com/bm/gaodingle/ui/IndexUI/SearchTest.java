/*
 * Drives the search screen opened from the buyer's home. Each of its three ViewPager tabs is a
 * fragment with hot tags and a history. Typing a keyword and pressing Enter opens the matching
 * result screen, which the test takes with TestApp.follow. The tests cover works found by keyword
 * and by hot tag, the designer and provider tabs, and clearing a tab's history.
 */
package com.bm.gaodingle.ui.IndexUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bm.TestApp;
import com.bm.gaodingle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search works, designers and service providers by keyword, hot tags and history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/** The view of tab i (作品, 设计师, 服务商) of the search screen. */
	static View tab(Activity search, int i) {
		return ((FragmentActivity) search).getSupportFragmentManager().getFragments().get(i).getView();
	}

	static void noOtherScreen() {
		// Null means the app has no further started activity queued, so no extra screen was
		// opened.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void buyerSearchesWorksByKeywordAndOpensOne() throws Exception {
		Activity search = Index.open(TestApp.login(false).findViewById(R.id.iv_seach));
		Index.shows(search, "花卉", "几何", "简约");
		assertEquals("[花卉, 几何, 简约]", TestApp.texts(tab(search, 0).findViewById(R.id.fl_hot)).toString());
		Index.enter(search, "花");
		Activity works = TestApp.follow();
		// Index.enter sends both key down and key up, so a screen started on each event would
		// leave a second one queued here.
		noOtherScreen(); // one result screen per Enter
		assertEquals(SearchWorkAc.class, works.getClass());
		Index.shows(works, "花语");
		assertFalse(TestApp.texts(works).contains("几何律动"));
		// The keyword is stored in the works tab's history as soon as it is searched.
		assertEquals("[花]", TestApp.texts(tab(search, 0).findViewById(R.id.ll_history)).toString());

		Activity work = Index.open(TestApp.row(works, R.id.rv_list, 0).findViewById(R.id.ll_ja));
		assertEquals(JaneWorksOneActivity.class, work.getClass());
		assertEquals("2001", work.getIntent().getStringExtra("opusId"));
		Index.shows(work, "¥1200");
	}

	@Test
	public void hotTagsHistoryAndTheDesignerAndProviderTabs() throws Exception {
		Activity search = Index.open(TestApp.login(false).findViewById(R.id.iv_seach));
		Index.shows(search, "几何");
		ViewGroup hot = tab(search, 0).findViewById(R.id.fl_hot);
		// Child 1 of the hot tags is 几何, and the results screen receives it as its key extra.
		Activity works = Index.open(hot.getChildAt(1));
		assertEquals("几何", works.getIntent().getStringExtra("key"));
		Index.shows(works, "几何律动");
		TestApp.tap(hot.getChildAt(1)); // tapping the chosen tag again only unselects it
		noOtherScreen();

		((ViewPager) search.findViewById(R.id.vp)).setCurrentItem(1);
		Index.enter(search, "阿青");
		Activity designers = TestApp.follow();
		assertEquals(SearchDesignerAc.class, designers.getClass());
		Index.shows(designers, "设计师阿青");

		((ViewPager) search.findViewById(R.id.vp)).setCurrentItem(2);
		Index.enter(search, "锦绣");
		Activity providers = TestApp.follow();
		assertEquals(SearchServiceProvidersAc.class, providers.getClass());
		Index.shows(providers, "锦绣家纺设计有限公司");
		View history = tab(search, 2).findViewById(R.id.ll_history);
		assertEquals("[锦绣]", TestApp.texts(history).toString());
		TestApp.tap(tab(search, 2).findViewById(R.id.tv_clear));
		// history still refers to the view found before clearing, and the clear hides that view.
		assertEquals(View.GONE, history.getVisibility());
	}
}
