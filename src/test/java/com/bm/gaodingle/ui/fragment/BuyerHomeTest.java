/*
 * Checks what the buyer's home page shows and where each control leads, then the discover tab's
 * topic filtering and collecting, then the advert page. Most navigation is checked without
 * starting the next screen. leadsTo clicks a view, and opened settles, pops the next started
 * intent, compares its short class name and returns its extras. bannerPage reaches a banner's
 * pages through its first child, and topics finds the list inside a discover child page by the tag
 * its pager gives it.
 */
package com.bm.gaodingle.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bm.TestApp;
import com.bm.gaodingle.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** The buyer's home page, discovering topics, an advert page. */
@RunWith(RobolectricTestRunner.class)
public class BuyerHomeTest {

	@Before
	public void start() throws Exception {
		TestApp.startBackend();
	}

	/** Taps the view and returns the screen it asked for (not started), checking its name. */
	static Bundle leadsTo(View root, int id, String screen) throws Exception {
		root.findViewById(id).performClick();
		return opened(screen);
	}

	static Bundle opened(String screen) throws Exception {
		TestApp.settle();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Everything up to the last dot is dropped, so only the bare class name is compared. A
		// missing intent compares as null, so the assertion names the expected screen instead of
		// throwing.
		assertEquals(screen, next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
		// An intent without extras yields an empty Bundle, so callers can call getString without a
		// null check.
		return next.getExtras() == null ? new Bundle() : next.getExtras();
	}

	/** Page pos of a banner (a ConvenientBannerSelf over a ViewPager). */
	static View bannerPage(Activity home, int banner, int pos) {
		// Child 0 of the banner is its pager, and pos indexes the pager's child views directly
		// rather than adapter positions.
		return ((ViewGroup) ((ViewGroup) home.findViewById(banner)).getChildAt(0)).getChildAt(pos);
	}

	@Test
	public void homePageShowsTheBuyersBlocksAndLeadsOn() throws Exception {
		// A collection of topic 3002 with type 3 is added before login, so the home's collection
		// block has a first entry. The table is created if it is absent.
		Map<String, Object> collected = new LinkedHashMap<>();
		collected.put("collectionId", "c-home");
		collected.put("userId", "1001");
		collected.put("itemsId", "3002");
		collected.put("collectionType", "3");
		BackendServer.tables().computeIfAbsent("collections", k -> new ArrayList<>()).add(collected);
		Activity home = TestApp.login(false);
		List<String> shown = TestApp.texts(home);
		// Each expected text is asserted on its own with the full text list in the message, so a
		// failure shows what the page did display.
		for (String s : new String[]{"嗨！采购小王", "需要一款清新的花卉床品", "每季度要一批几何靠垫", "¥ 600.00", "简约", "欧式", "活动"})
			assertTrue(s + " in " + shown, shown.contains(s));
		// The page counter must read 1- followed by a number.
		assertTrue(((android.widget.TextView) home.findViewById(R.id.tv_pageCount)).getText().toString().matches("1-\\d+"));
		View h = home.getWindow().getDecorView();
		View collection = ((ViewGroup) home.findViewById(R.id.ll_coll_content)).getChildAt(0);
		assertEquals("几何", ((android.widget.TextView) collection.findViewById(R.id.tv_coll_name)).getText().toString());

		// Each leadsTo checks the screen a control asks for and, where one is read, the extra it
		// passes. For example, ll_dcl passes requirement 4001 to DesignerJdAc, and ll_xszt passes
		// type newZt to MyCollectionAc.
		assertEquals("4001", leadsTo(h, R.id.ll_dcl, "DesignerJdAc").getString("requirementId"));
		assertEquals("3002", leadsTo(collection, R.id.ll_zplb, "WorkListAc").getString("personDesignTopicId"));
		assertEquals("LongDemandListAc", leadsTo(h, R.id.ll_cqxq, "AddLongDemandAc").getString("acType"));
		leadsTo(h, R.id.img_longXq, "LongDemandListAc");
		assertEquals("add", leadsTo(h, R.id.tv_fbxq, "PushNeedAc").getString("flag"));
		assertEquals("1001", leadsTo(h, R.id.iv_pcenter, "MyHomePageAc").getString("userId"));
		assertEquals("MyCollection", leadsTo(h, R.id.iv_collect, "MyCollectionAc").getString("type"));
		assertEquals("newZt", leadsTo(h, R.id.ll_xszt, "MyCollectionAc").getString("type"));
		leadsTo(h, R.id.iv_seach, "SearchAc");
		leadsTo(h, R.id.iv_message, "ConversationListsAc");
		leadsTo(h, R.id.iv_phone, "CustomerServiceCenterAc");
		leadsTo(h, R.id.ll_yqyj, "InvitationAc");
		leadsTo(h, R.id.ll_bj, "EscortAc");
		leadsTo(h, R.id.ll_fws, "ServiceProviderAc");
		leadsTo(h, R.id.ll_hd, "ActivityListAc");
		// Banner page 0 opens activity 1's detail, and page 1 opens competition 2.
		bannerPage(home, R.id.convenientBannerAct, 0).performClick();
		assertEquals("1", opened("ActivityDetailAc").getString("id"));
		bannerPage(home, R.id.convenientBannerAct, 1).performClick();
		assertEquals("2", opened("CompetitionActivityAc").getString("id"));

		// the new screen of praised designers lists the seeded one
		home.findViewById(R.id.ll_sjs).performClick();
		// This screen is actually started, so its list texts can be read.
		assertTrue(TestApp.texts(TestApp.follow()).contains("花卉图案设计师"));
	}

	static DiscoverChildFragment discoverPage(int pos) {
		// The tag follows the FragmentPagerAdapter form: android:switcher:, then the pager id and
		// the position. The pager is looked up inside DiscoverFragment.instance.
		return (DiscoverChildFragment) DiscoverFragment.instance.getChildFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.vp + ":" + pos);
	}

	static RecyclerView topics(int pos) {
		return (RecyclerView) discoverPage(pos).getView().findViewById(R.id.rv_list);
	}

	@Test
	public void buyerDiscoversTopicsByStyleAndThemeAndCollectsOne() throws Exception {
		Activity home = TestApp.login(false);
		((ViewGroup) home.findViewById(R.id.ll_tabs)).getChildAt(1).performClick();
		TestApp.settle();
		home.findViewById(R.id.img_right).performClick(); // to "新上", the newest topics
		TestApp.settle();
		assertEquals(1, ((ViewPager) home.findViewById(R.id.vp)).getCurrentItem());
		int all = topics(1).getAdapter().getItemCount();
		// At least two topics are required so that the theme filter can be seen to shrink the
		// list.
		assertTrue(all >= 2);

		// theme "几何" (the third chip after "全部" and "花卉") keeps only its topics
		TestApp.row((RecyclerView) home.findViewById(R.id.recycler), 2).performClick();
		TestApp.settle();
		assertTrue(topics(1).getAdapter().getItemCount() < all);
		View row = TestApp.row(topics(1), 0);
		assertEquals("几何", TestApp.text(row, R.id.tv_title));
		row.findViewById(R.id.img_collection).performClick();
		TestApp.settle();
		// Collecting the first row writes a collection of type 3 for user 1001 and item 3002, and
		// the row's icon switches to work_c.
		assertEquals("3", TestApp.record("collections", "userId", "1001", "itemsId", "3002").get("collectionType"));
		assertEquals(R.drawable.work_c, shadowOf(((android.widget.ImageView) TestApp.row(topics(1), 0).findViewById(R.id.img_collection)).getDrawable()).getCreatedFromResId());

		// Tapping the row opens WorkListAc for topic 3002, and its avatar opens the page of user
		// 1004.
		TestApp.row(topics(1), 0).performClick();
		assertEquals("3002", opened("WorkListAc").getString("personDesignTopicId"));
		TestApp.row(topics(1), 0).findViewById(R.id.iv_user).performClick();
		assertEquals("1004", opened("HisHomePageAc").getString("userId"));

		// the home page's style card opens the discover page of that style
		((ViewGroup) home.findViewById(R.id.ll_tabs)).getChildAt(0).performClick();
		TestApp.settle();
		((ViewGroup) home.findViewById(R.id.ll_zpnl)).getChildAt(0).findViewById(R.id.fl_fx).performClick();
		TestApp.settle();
		assertEquals(2, ((ViewPager) home.findViewById(R.id.vp)).getCurrentItem());
		assertTrue(((ViewGroup) home.findViewById(R.id.ll_tabs)).getChildAt(1).isSelected());
		assertEquals("花卉", TestApp.text(TestApp.row(topics(2), 0), R.id.tv_title));
	}

	@Test
	public void advertBannerOpensItsPage() throws Exception {
		Activity home = TestApp.login(false);
		// Page 0 of the advert banner opens BannerDetialAc, which shows the advert's title and
		// loads its body as HTML data rather than from a URL.
		bannerPage(home, R.id.convenientBanner, 0).performClick();
		TestApp.settle();
		Activity page = TestApp.follow();
		assertEquals(BannerDetialAc.class, page.getClass());
		assertTrue(TestApp.texts(page).contains("春季设计大赛"));
		WebView web = page.findViewById(R.id.webview);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("欢迎设计师踊跃参加"));

		// a link advert that wants the user's id gets it added
		Bundle link = new Bundle();
		link.putString("source", "04");
		link.putString("url", "http://example.com/promo?from=app");
		link.putString("advertName", "推广");
		// An advert with source 04 loads its url with &userId=1001 appended after the existing
		// query, 1001 being the logged-in buyer.
		Activity linked = TestApp.launch(BannerDetialAc.class, new Intent().putExtras(link));
		assertEquals("http://example.com/promo?from=app&userId=1001", shadowOf((WebView) linked.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
