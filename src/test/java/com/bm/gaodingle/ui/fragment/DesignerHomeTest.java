/*
 * Drives the designer's home screen under Robolectric after logging in as the designer. One test
 * seeds a pending work into the backend's opus table, then checks the greeting, the work's card
 * and where each header, shortcut, tab and banner tap leads. The other opens the second tab and
 * checks the first style row and the demand list it opens. Both use the BuyerHomeTest helpers
 * leadsTo and opened, which check the screen a tap started and return its Bundle.
 */
package com.bm.gaodingle.ui.fragment;

import static com.bm.gaodingle.ui.fragment.BuyerHomeTest.leadsTo;
import static com.bm.gaodingle.ui.fragment.BuyerHomeTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bm.TestApp;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.DesignerHomeAc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** The designer's home page, finding demands by style. */
@RunWith(RobolectricTestRunner.class)
public class DesignerHomeTest {

	@Before
	public void start() throws Exception {
		// Runs before each test, so both tests start from the backend TestApp prepares; each test
		// still logs in on its own.
		TestApp.startBackend();
	}

	@Test
	public void designerHomeShowsHisPendingWorkAndLeadsOn() throws Exception {
		// Copies the opus record with opusId 2001 into a new ordered map so the new work carries
		// all its fields; the puts below overwrite the id, name, status and days so the two
		// records stay distinct.
		Map<String, Object> work = new LinkedHashMap<>(TestApp.record("opus", "opusId", "2001"));
		work.put("opusId", "2901");
		work.put("opusName", "花间");
		work.put("status", "1"); // chosen by a buyer, the detailed design is due
		// Three remaining days, which the card must render as 剩余3天.
		work.put("remainValidDay", "3");
		// Inserted at index 0 so the new work is the first record in the opus table before the
		// home screen loads.
		BackendServer.tables().get("opus").add(0, work);
		// login(true) logs in as the designer; the next assertion checks that this lands on
		// DesignerHomeAc and not on the buyer's home.
		Activity home = TestApp.login(true);
		assertEquals(DesignerHomeAc.class, home.getClass());
		List<String> shown = TestApp.texts(home);
		// The greeting with the nickname, the seeded work's name, the label for status 1 and the
		// remaining days must all be shown; the message carries the whole list so a failure shows
		// what was on screen.
		for (String s : new String[]{"嗨！设计师阿青", "花间", "待上传详案", "剩余3天"})
			assertTrue(s + " in " + shown, shown.contains(s));

		View h = home.getWindow().getDecorView();
		// The work card leads to the demand detail carrying the seeded opusId 2901, and the
		// personal-centre icon carries the designer's userId 1002.
		assertEquals("2901", leadsTo(h, R.id.ll_dcl, "DemandDetailTwoAc").getString("opusId"));
		assertEquals("1002", leadsTo(h, R.id.iv_pcenter, "MyHomePageAc").getString("userId"));
		leadsTo(h, R.id.iv_message, "ConversationListsAc");
		leadsTo(h, R.id.iv_phone, "CustomerServiceCenterAc");
		leadsTo(h, R.id.iv_collect, "MyMaterialAc");
		leadsTo(h, R.id.ll_yqyj, "InvitationAc");
		leadsTo(h, R.id.tv_fbxq, "WorkManagementAc");
		leadsTo(h, R.id.ll_bj, "EscortAc");
		leadsTo(h, R.id.ll_sjs, "ZanDesignerAc");
		leadsTo(h, R.id.ll_fws, "ServiceProviderAc");
		leadsTo(h, R.id.iv_seach, "SearchAc");
		leadsTo(h, R.id.ll_hd, "ActivityListAc");
		((ViewGroup) home.findViewById(R.id.ll_tabs)).getChildAt(2).performClick();
		// Tapping the third child of the tab bar (index 2) starts WorkManagementAc.
		opened("WorkManagementAc");
		// Page 1 of the convenient banner opens the banner detail with id 2.
		BuyerHomeTest.bannerPage(home, R.id.convenientBanner, 1).performClick();
		assertEquals("2", opened("BannerDetialAc").getString("id"));

		// ll_fx switches the home to the second tab (child 1); settle lets the switch finish
		// before the selected state is read.
		home.findViewById(R.id.ll_fx).performClick();
		TestApp.settle();
		assertTrue(((ViewGroup) home.findViewById(R.id.ll_tabs)).getChildAt(1).isSelected());
	}

	@Test
	public void designerFindsDemandsByStyle() throws Exception {
		Activity home = TestApp.login(true);
		((ViewGroup) home.findViewById(R.id.ll_tabs)).getChildAt(1).performClick();
		// Settling after the tab click lets the fragment attach and its list fill before it is
		// searched.
		TestApp.settle();
		RecyclerView styles = null;
		// Takes rv_list from the DesignerDiscoverFragment among the attached fragments; if that
		// fragment is absent, styles stays null.
		for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments())
			if (f instanceof DesignerDiscoverFragment) styles = f.getView().findViewById(R.id.rv_list);
		View first = TestApp.row(styles, 0);
		assertEquals("简约", TestApp.text(first, R.id.tv_name));
		// The count must be a positive integer with no leading zero, followed by 个需求项目: 3个需求项目
		// passes, but 0个需求项目 does not.
		assertTrue(TestApp.text(first, R.id.tv_count).matches("[1-9]\\d*个需求项目"));
		first.performClick();
		// Tapping the 简约 row opens DemandListAc with that style's id, 1.
		assertEquals("1", opened("DemandListAc").getString("designStyleId"));
	}
}
