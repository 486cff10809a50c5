/*
 * Checks the personal-centre tab for three accounts. The buyer sees his nickname, 500 and his
 * coupon count, and each of his rows leads to its screen. The designer's tab hides row ll_2 and
 * edits a designer profile, while a company account edits company information. TestApp.meTab
 * returns the tab's view after login, and leadsTo taps a view and returns the started screen's
 * Bundle.
 */
package com.bm.gaodingle.ui.fragment;

import static com.bm.TestApp.meTab;
import static com.bm.gaodingle.ui.fragment.BuyerHomeTest.leadsTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bm.TestApp;
import com.bm.app.AppInitManager;
import com.bm.gaodingle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The personal centre tab and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

	@Test
	public void buyersCentreShowsHisDataAndOpensItsScreens() throws Exception {
		View me = meTab(TestApp.login(false));
		List<String> shown = TestApp.texts((Activity) me.getContext());
		assertTrue(shown.toString(), shown.contains("采购小王") && shown.contains("500"));
		// The coupon text comes from the logged-in user that AppInitManager holds, so it follows
		// whatever couponNum the login stored; for example, 2 gives 2张.
		assertTrue(shown.toString(), shown.contains(AppInitManager.getInstance().getUser().couponNum + "张"));

		leadsTo(me, R.id.rl_username, "RankingSystemAc");
		leadsTo(me, R.id.iv_setting, "SettingAc");
		leadsTo(me, R.id.ll_sc, "MyMaterialAc");
		leadsTo(me, R.id.ll_1, "MyPointsAc");
		leadsTo(me, R.id.ll_2, "MyTracksAc");
		leadsTo(me, R.id.ll_3, "MyYpAc");
		leadsTo(me, R.id.ll_4, "CouponAc");
		leadsTo(me, R.id.ll_5, "ShopOrderListTwoAc");
		leadsTo(me, R.id.ll_6, "AddChiAcountAc");
		leadsTo(me, R.id.ll_7, "PaymentOrderAc");
		leadsTo(me, R.id.ll_8, "PaymentManagementAc");
		leadsTo(me, R.id.ll_9, "ScAc");
		// The avatar opens the profile editor with type yonghu and the buyer's userId 1001; the
		// designer case below expects shejishi instead.
		Bundle edit = leadsTo(me, R.id.iv_user, "EditPersonalDataAc");
		assertEquals("yonghu", edit.getString("type"));
		assertEquals("1001", edit.getString("userId"));
	}

	@Test
	public void profileEditorFollowsTheRole() throws Exception {
		View designer = meTab(TestApp.login(true));
		assertTrue(TestApp.texts((Activity) designer.getContext()).contains("设计师阿青"));
		// Row ll_2, which opens MyTracksAc for the buyer, is GONE for the designer.
		assertEquals(View.GONE, designer.findViewById(R.id.ll_2).getVisibility());
		assertEquals("shejishi", leadsTo(designer, R.id.iv_user, "EditPersonalDataAc").getString("type"));

		// a company buyer resumes his session and edits the company's information
		View company = meTab(TestApp.loginAs("1005"));
		// loginAs resumes the session of user 1005, whose tab must show the company name 华美.
		assertTrue(TestApp.texts((Activity) company.getContext()).contains("华美"));
		// The company's avatar opens EnterpriseInformationAc with its userId rather than
		// EditPersonalDataAc.
		assertEquals("1005", leadsTo(company, R.id.iv_user, "EnterpriseInformationAc").getString("userId"));
	}
}
