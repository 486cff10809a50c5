/*
 * A buyer opens the great-designers list and one designer's story, then toggles its like. A
 * designer opens the service-providers list and one provider's detail. The like count is read as
 * text from tv_like_num and compared with the value seen before each tap.
 */
package com.bm.gaodingle.ui.IndexUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.bm.TestApp;
import com.bm.gaodingle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Great designers and a designer's story, liked; gold service providers and one of them. */
@RunWith(RobolectricTestRunner.class)
public class DesignersAndProvidersTest {

	static String likes(Activity a) {
		return ((TextView) a.findViewById(R.id.tv_like_num)).getText().toString();
	}

	@Test
	public void buyerReadsADesignersStoryAndLikesIt() throws Exception {
		Activity designers = Index.open(TestApp.login(false).findViewById(R.id.ll_sjs));
		assertEquals(ZanDesignerAc.class, designers.getClass());
		Index.shows(designers, "阿青", "花卉图案设计师");
		Activity story = Index.open(TestApp.row(designers, R.id.rv_list, 0));
		assertEquals(DesignerInfoAc.class, story.getClass());
		Index.shows(story, "设计师阿青", "专业值: 85", "简约风格、欧式风格");
		// The count is kept as text so the awaits can compare the screen's string, and it is
		// parsed only for the +1 check: for example, "12" before must read "13" after.
		final String before = likes(story);
		TestApp.tap(story.findViewById(R.id.iv_like));
		TestApp.await(() -> !likes(story).equals(before));
		assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(likes(story)));
		// The like also leaves exactly one thumbs row for buyer 1001 in the backend tables.
		assertEquals(1, Index.records("thumbs", "userId", "1001").size());
		TestApp.tap(story.findViewById(R.id.iv_like)); // a second tap takes the like back
		// The count must return to the exact text read before the first tap.
		TestApp.await(() -> likes(story).equals(before));
		TestApp.tap(story.findViewById(R.id.tv_other)); // 其他设计师: back to the list it came from
		assertTrue(story.isFinishing());
	}

	@Test
	public void designerViewsAGoldServiceProvider() throws Exception {
		Activity providers = Index.open(TestApp.login(true).findViewById(R.id.ll_fws));
		assertEquals(ServiceProviderAc.class, providers.getClass());
		Index.shows(providers, "锦绣设计", "中稿率75%");
		Activity provider = Index.open(TestApp.row(providers, R.id.rv_list, 0));
		assertEquals(ServiceProvideDetailAc.class, provider.getClass());
		Index.shows(provider, "锦绣设计", "专业值92", "旗下设计师（1）", "李工", "作品展示（1）");
	}
}
