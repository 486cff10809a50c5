/*
 * Walks a competition from the home banner: its page, the entries list with group chips and name
 * search, the rule check before entering, and voting on one entry. openCompetition reaches the
 * page through position 1 of the activity banner. work launches an entry's detail screen directly
 * with the extras the list would pass and returns the view holding that entry's fields. Votes,
 * preorders and reasons are checked both on screen and in the activityOpus and votes tables.
 */
package com.bm.gaodingle.ui.drawing;

import static com.bm.TestApp.record;
import static com.bm.TestApp.row;
import static com.bm.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bm.TestApp;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.login.ApplyQXAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** A competition and its entries, judging one entry. */
@RunWith(RobolectricTestRunner.class)
public class CompetitionTest {

	/** Logs in and taps the competition page of the home's activity banner. */
	static Activity openCompetition(boolean designer) throws Exception {
		Activity home = TestApp.login(designer);
		// The banner's first child is its ViewPager. instantiateItem for position 1 builds the
		// competition page, so it can be clicked without scrolling.
		ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.convenientBannerAct)).getChildAt(0);
		((View) pager.getAdapter().instantiateItem(pager, 1)).performClick();
		return TestApp.follow();
	}

	static Activity openList() throws Exception {
		// Opens the entries list as the buyer (login false).
		openCompetition(false).findViewById(R.id.tv_zpps).performClick();
		return TestApp.follow();
	}

	/** The detail page of a competition work opened with the extras CompetitionChildFragment puts. */
	static View work(String activityType) throws Exception {
		TestApp.login(false);
		Activity work = TestApp.launch(JaneWorksThreeActivity.class, new Intent().putExtra("activityOpusId", "1")
				.putExtra("activityType", activityType).putExtra("activityId", "2"));
		// Child 1 of pullToNextLayout is the current entry's detail view, and the tests look up
		// every field inside it.
		return ((ViewGroup) work.findViewById(R.id.pullToNextLayout)).getChildAt(1);
	}

	@Test
	public void bannerOpensTheCompetitionAndItsEntriesByTeamAndName() throws Exception {
		Activity competition = openCompetition(false);
		assertEquals(CompetitionActivityAc.class, competition.getClass());
		assertTrue(TestApp.texts(competition).contains("春季花卉设计大赛"));
		competition.findViewById(R.id.tv_zpps).performClick();
		Activity list = TestApp.follow();
		List<String> texts = TestApp.texts(list);
		// Before any filter, the list shows the group chips, a review countdown and the entry 春之韵.
		assertTrue(texts.containsAll(java.util.Arrays.asList("春日花卉", "全部", "专业组", "学生组", "距评审结束还有", "10", "春之韵")));

		// Chip 2 filters to the student group, which drops 春之韵 and shows 牡丹华章.
		row(list, R.id.recycler, 2).performClick(); // 学生组
		TestApp.settle();
		assertTrue(TestApp.texts(list).contains("牡丹华章"));
		assertFalse(TestApp.texts(list).contains("春之韵"));

		row(list, R.id.recycler, 0).performClick(); // 全部, then search by name
		// The search is sent through the keyboard's search action, so onEditorAction is called
		// after setText.
		EditText key = list.findViewById(R.id.et_key);
		key.setText("春之");
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		TestApp.settle();
		assertTrue(TestApp.texts(list).contains("春之韵"));
		assertFalse(TestApp.texts(list).contains("牡丹华章"));
	}

	@Test
	public void publishingAnEntryNeedsTheRuleCheck() throws Exception {
		// A buyer tapping publish is sent to ApplyQXAc; the intent is only inspected, not
		// followed. A designer gets a toast instead.
		openCompetition(false).findViewById(R.id.tv_fbzp).performClick();
		TestApp.settle();
		assertEquals(ApplyQXAc.class.getName(), TestApp.started().getComponent().getClassName());

		openCompetition(true).findViewById(R.id.tv_fbzp).performClick();
		TestApp.settle();
		assertEquals("请在电脑端提交参赛作品", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void judgingAnEntryCountsTheVoteOnTheEntryAndOnTheList() throws Exception {
		Activity list = openList();
		row(list, R.id.rv_list, 0).performClick();
		Activity work = TestApp.follow();
		assertEquals(JaneWorksThreeActivity.class, work.getClass());
		View detail = ((ViewGroup) work.findViewById(R.id.pullToNextLayout)).getChildAt(1);
		assertEquals("春之韵", text(detail, R.id.tv_fg));
		assertEquals("设计师阿青", text(detail, R.id.tv_userName_b));

		// One 赞 tap raises the label to 赞:1 and raises totalReviewNum of entry 1 to 1.
		detail.findViewById(R.id.ll_zan).performClick();
		TestApp.settle();
		assertEquals("赞:1", text(detail, R.id.tv_zan));
		assertEquals("1", record("activityOpus", "activityOpusId", "1").get("totalReviewNum"));

		detail.findViewById(R.id.img_right).performClick(); // share: no share SDK in this build
		// Sharing to WeChat is expected to fail with a toast starting with 分享失败.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_wx).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败"));

		// Going back finishes the detail screen, and row 0 of the list already shows the new count
		// of 1.
		detail.findViewById(R.id.img_left).performClick();
		assertTrue(work.isFinishing());
		assertEquals("1", text(row(list, R.id.rv_list, 0), R.id.tv_zan));
	}

	@Test
	public void preorderingAnEntryAddsToItsCount() throws Exception {
		View detail = work("4");
		// With activityType 4 the preorder count starts at 订:0.
		assertEquals("订:0", text(detail, R.id.tv_ding));
		detail.findViewById(R.id.ll_ding).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// The number field is focused, then one plus tap and confirm give a count of 2, both on
		// screen and in preorderNum.
		d.findViewById(R.id.et_number).requestFocus();
		d.findViewById(R.id.img_add).performClick();
		d.findViewById(R.id.btn_Determine).performClick();
		TestApp.settle();
		assertEquals("订:2", text(detail, R.id.tv_ding));
		assertEquals("2", record("activityOpus", "activityOpusId", "1").get("preorderNum"));
	}

	@Test
	public void aCompetitionThatAsksForReasonsSendsTheChosenReason() throws Exception {
		// With activityType 3 the 否 vote asks for a reason. The typed text is stored on the first
		// votes record with voteType 2 and reviewClassificationId 1, and the label reads 否:1.
		View detail = work("3");
		detail.findViewById(R.id.ll_fou).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.tv_content).requestFocus();
		((EditText) d.findViewById(R.id.tv_content)).setText("配色太暗");
		d.findViewById(R.id.btn_Determine).performClick();
		TestApp.settle();
		assertEquals("否:1", text(detail, R.id.tv_fou));
		Map<String, Object> vote = BackendServer.tables().get("votes").get(0);
		assertEquals("2", vote.get("voteType"));
		assertEquals("1", vote.get("reviewClassificationId"));
		assertEquals("配色太暗", vote.get("content"));
	}

	@Test
	public void aVoteCarriesTheCompetitionsType() throws Exception {
		View detail = work("4"); // competition 2 of type 4
		// The 赞 vote record copies activityType 4 from the screen's extras.
		detail.findViewById(R.id.ll_zan).performClick();
		TestApp.settle();
		assertEquals("4", BackendServer.tables().get("votes").get(0).get("activityType"));
	}
}
