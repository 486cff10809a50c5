/*
 * Robolectric tests of following, as a buyer and as a designer. They cover the follows screen
 * opened from the user's own page, the recommended-designer list, and another user's page with its
 * follow toggle, chat and works buttons. They also cover search among follows and following back a
 * fan. Tests start from SettingsHomePageTest.myPage after TestApp.login and find rows by their
 * shown text with the shared row helper.
 */
package com.bm.gaodingle.ui.setting;

import static com.bm.gaodingle.ui.setting.SettingsHomePageTest.myPage;
import static com.bm.TestApp.resume;
import static com.bm.gaodingle.ui.setting.SettingsProfileTest.row;
import static com.bm.TestApp.tap;
import static com.bm.TestApp.text;
import static com.bm.TestApp.toast;
import static com.bm.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bm.TestApp;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.chat.ChatAc;
import com.bm.gaodingle.ui.works.ShowreelAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Another user's page; follows, followers, recommended designers and friend search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // every row on screen
public class SettingsPeopleTest {

	@Test
	public void buyerFollowsARecommendedDesignerAndChats() throws Exception {
		Activity follows = myPage(TestApp.login(false));
		tap(follows, R.id.ll_gz);
		// The variable is reused for the screen the tap opened, whose recommended entry is then
		// tapped by its text.
		follows = TestApp.follow();
		tap(follows.getWindow().getDecorView(), "推荐设计师");
		Activity recommended = TestApp.follow();
		// The recommended list is opened with type "02".
		assertEquals("02", recommended.getIntent().getStringExtra("type"));
		View jinxiu = row(recommended, R.id.rv_list, "锦绣设计");
		assertEquals("关注", ((TextView) jinxiu.findViewById(R.id.tv_attention)).getText().toString());
		jinxiu.performClick();
		Activity his = TestApp.follow();
		assertEquals("1004", his.getIntent().getStringExtra("userId"));
		assertTrue(TestApp.texts(his).contains("锦绣设计"));

		assertEquals("关注", text(his, R.id.tv_gz));
		// One button both follows and unfollows, and its label flips after each successful tap.
		tap(his, R.id.tv_gz);
		assertEquals("关注成功", toast());
		assertEquals("取消关注", text(his, R.id.tv_gz));
		tap(his, R.id.tv_msg); // a buyer talks to the business customer service
		// The chat opens with 1003 rather than the designer's own 1004.
		assertEquals("1003", TestApp.started().getStringExtra("userId"));
		tap(his, R.id.ll_sjs);
		Intent works = TestApp.started();
		assertEquals(ShowreelAc.class.getName(), works.getComponent().getClassName());
		assertEquals("1004", works.getStringExtra("designerId"));
		tap(his, R.id.tv_gz);
		assertEquals("取消关注成功", toast());
		assertEquals("关注", text(his, R.id.tv_gz));
	}

	@Test
	public void buyerBrowsesAndSearchesFollows() throws Exception {
		Activity page = myPage(TestApp.login(false));
		tap(page, R.id.ll_gz);
		Activity follows = TestApp.follow();
		View root = follows.getWindow().getDecorView();
		// The tab labels show that the buyer has no mutual friends and follows exactly one
		// designer.
		assertTrue(TestApp.texts(follows).contains("互相关注的好友(0)"));
		tap(root, "我关注的(1)");
		tap(root, "设计师阿青");
		Activity his = TestApp.follow();
		assertEquals("1002", his.getIntent().getStringExtra("userId"));
		assertEquals("取消关注", text(his, R.id.tv_gz));

		type(follows, R.id.et_key, "阿青");
		tap(follows, R.id.tv_seach);
		Activity search = TestApp.follow();
		View hit = row(search, R.id.rv_list, "设计师阿青");
		hit.performClick();
		assertEquals("1002", TestApp.follow().getIntent().getStringExtra("userId"));
		// Typing a name with no match, with no search tap, already swaps the list for the no-data
		// view.
		type(search, R.id.et_content, "小美");
		assertEquals(View.VISIBLE, search.findViewById(R.id.tv_nodate).getVisibility());
		assertEquals(View.GONE, search.findViewById(R.id.rv_list).getVisibility());
	}

	@Test
	public void designerFollowsBackAFollowerAndChats() throws Exception {
		Activity page = myPage(TestApp.login(true));
		tap(page, R.id.ll_gz);
		Activity follows = TestApp.follow();
		assertEquals(View.GONE, follows.findViewById(R.id.ll_sjs).getVisibility()); // no recommended designers for designers
		assertTrue(TestApp.texts(follows).contains("关注我的(1)"));
		tap(follows, R.id.ll_gz);
		Activity fans = TestApp.follow();
		View wang = row(fans, R.id.rv_list, "采购小王");
		tap(wang, "关注");
		assertEquals("关注成功", toast());
		// The row is looked up again after following, and the later unfollow tap goes to this
		// fresh lookup.
		wang = row(fans, R.id.rv_list, "采购小王");
		// Resuming reruns the follows screen's loading, so the mutual count reads one once the
		// designer has followed back.
		resume(follows);
		assertTrue(TestApp.texts(follows).contains("互相关注的好友(1)"));
		assertEquals(View.GONE, follows.findViewById(R.id.img_red).getVisibility()); // seen
		tap(wang, "取消关注");
		assertEquals("取消关注成功", toast());
		assertNull(TestApp.find(row(fans, R.id.rv_list, "采购小王"), "取消关注"));

		row(fans, R.id.rv_list, "采购小王").performClick();
		Activity his = TestApp.follow();
		tap(his, R.id.tv_msg); // a designer talks to the user
		Intent chat = TestApp.started();
		assertEquals(ChatAc.class.getName(), chat.getComponent().getClassName());
		// The chat opens with the buyer's ID, 1001.
		assertEquals("1001", chat.getStringExtra("userId"));
	}
}
