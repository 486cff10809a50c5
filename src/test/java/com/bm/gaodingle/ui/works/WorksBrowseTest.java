/*
 * Robolectric tests that log in, open designer and topic screens, and check list rows,
 * click-throughs and the favourite toggle. They check both what is on screen and what
 * `TestApp.record` finds in the backend's collections table. Each test finds list rows by
 * position, so a change to the order of rows or to the seed data breaks them.
 */
package com.bm.gaodingle.ui.works;

import static com.bm.TestApp.row;
import static com.bm.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bm.TestApp;
import com.bm.gaodingle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A designer's portfolio and a topic's works; favourite and new topics; a designer's reviews. */
@RunWith(RobolectricTestRunner.class)
public class WorksBrowseTest {

	/**
	 * True when the row's favourite icon was created from `work_c`, the drawable these tests treat
	 * as the collected state.
	 */
	static boolean collectedIcon(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.img_collection)).getDrawable()).getCreatedFromResId() == R.drawable.work_c;
	}

	@Test
	public void portfolioShowsPastWorksAndTopicsAndCollectsATopic() throws Exception {
		TestApp.login(false);
		Activity showreel = TestApp.launch(ShowreelAc.class, new Intent().putExtra("designerId", "1002"));
		// Row 0 is the past-works entry, which `getPersonDesignTopicList` puts ahead of the
		// designer's topics; its count of 6 comes from there too.
		View past = row(showreel, R.id.rv_list, 0);
		assertEquals("往期作品", text(past, R.id.tv_name));
		assertEquals("6个作品", text(past, R.id.tv_count));
		View topic = row(showreel, R.id.rv_list, 1);
		assertEquals("花卉", text(topic, R.id.tv_name));
		assertEquals("1个作品", text(topic, R.id.tv_count));

		topic.findViewById(R.id.img_collection).performClick();
		TestApp.settle();
		// The row is looked up again after `settle`, so the icon is read from the view as it is
		// bound once the request has finished.
		assertTrue(collectedIcon(row(showreel, R.id.rv_list, 1)));
		// User 1001 now has a collection row for topic 3001 with `collectionType` 3, the type used
		// for topics.
		assertFalse(TestApp.record("collections", "userId", "1001", "itemsId", "3001", "collectionType", "3").isEmpty());

		row(showreel, R.id.rv_list, 0).performClick();
		Activity pastWork = TestApp.follow();
		// The past-works screen shows six children in `ll_point`, the same number as the "6个作品"
		// count on row 0.
		assertEquals(6, ((LinearLayout) pastWork.findViewById(R.id.ll_point)).getChildCount());

		row(showreel, R.id.rv_list, 1).performClick();
		Activity works = TestApp.follow();
		assertEquals(WorkListAc.class, works.getClass());
		assertTrue(TestApp.texts(works).containsAll(Arrays.asList("花卉", "设计师阿青")));
		assertEquals("花语", text(row(works, R.id.rv_list, 1), R.id.tv_name));
	}

	@Test
	public void newTopicsCanBeCollectedAndUncollectedFromMyFavourites() throws Exception {
		Activity home = TestApp.login(false);
		home.findViewById(R.id.ll_xszt).performClick();
		Activity fresh = TestApp.follow();
		assertTrue(TestApp.texts(fresh).contains("新上主题"));
		// 几何 comes before 花卉 because `newPersonDesignTopicList` sorts topics by their newest
		// work's `createDate`, descending.
		assertEquals("花卉", text(row(fresh, R.id.rv_list, 1), R.id.tv_title));
		View geometry = row(fresh, R.id.rv_list, 0);
		assertEquals("几何", text(geometry, R.id.tv_title));
		geometry.findViewById(R.id.img_collection).performClick();
		TestApp.settle();
		assertTrue(collectedIcon(row(fresh, R.id.rv_list, 0)));

		home.findViewById(R.id.iv_collect).performClick();
		Activity mine = TestApp.follow();
		assertTrue(TestApp.texts(mine).containsAll(Arrays.asList("我的收藏", "几何", "锦绣设计")));
		// Tapping the icon in My Favourites cancels the collection made above, which leaves the
		// list empty and removes the backend row for 3002.
		row(mine, R.id.rv_list, 0).findViewById(R.id.img_collection).performClick();
		TestApp.settle();
		assertEquals(0, ((RecyclerView) mine.findViewById(R.id.rv_list)).getAdapter().getItemCount());
		assertTrue(TestApp.record("collections", "userId", "1001", "itemsId", "3002").isEmpty());
	}

	@Test
	public void designersReviewsAreListed() throws Exception {
		TestApp.login(false);
		Activity reviews = TestApp.launch(MoreCommentkAc.class, new Intent().putExtra("designerId", "1002"));
		assertTrue(TestApp.texts(reviews).containsAll(Arrays.asList("评论列表", "采购小王", "4.5", "设计很用心，沟通顺畅")));
		// "暂无数据" would appear if no reviews were found, so its absence confirms the list was
		// filled.
		assertFalse(TestApp.texts(reviews).contains("暂无数据"));
	}
}
