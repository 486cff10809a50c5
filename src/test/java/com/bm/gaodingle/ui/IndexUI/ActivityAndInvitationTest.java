/*
 * Drives a logged-in buyer (login(false)) from the home screen into the activity list and one
 * activity's page, then into the invite screen with its share and rules actions. Each screen is
 * reached by tapping a view and taking the activity it started through Index.open. Texts are
 * awaited with Index.shows because they arrive from the backend.
 */
package com.bm.gaodingle.ui.IndexUI;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bm.TestApp;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.setting.WebViewDetailAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The activity list and an activity's page; invite friends for a reward. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAndInvitationTest {

	@Test
	public void buyerOpensTheActivityListAndReadsAnActivity() throws Exception {
		Activity list = Index.open(TestApp.login(false).findViewById(R.id.ll_hd)); // the 活动 header with its "more" arrow
		assertEquals(ActivityListAc.class, list.getClass());
		Index.shows(list, "设计师沙龙", "春季花卉设计大赛");
		// The first row of the list opens that activity's detail screen.
		Activity detail = Index.open(TestApp.row(list, R.id.rv_list, 0));
		assertEquals(ActivityDetailAc.class, detail.getClass());
		Index.shows(detail, "设计师沙龙");
		assertEquals(View.VISIBLE, detail.findViewById(R.id.webview).getVisibility());

		TestApp.launch(ActivityDetailAc.class, new Intent().putExtra("id", "999")); // an activity taken down
		Index.toast("数据不存在或已删除");
	}

	@Test
	public void buyerInvitesFriends() throws Exception {
		Activity invite = Index.open(TestApp.login(false).findViewById(R.id.ll_yqyj));
		Index.shows(invite, "已邀请0人，已获得0元", "赢取20元现金", "赢取50元现金");
		TestApp.tap(invite.findViewById(R.id.ll_wx));
		Index.toast("本版本未接入WEIXIN分享，未分享");
		Activity rules = Index.open(invite.findViewById(R.id.tv_hdxz));
		assertEquals(WebViewDetailAc.class, rules.getClass());
		// The rules page is the generic WebViewDetailAc, and only the type extra tells it which
		// content to load.
		assertEquals("06", rules.getIntent().getStringExtra("type"));
	}
}
