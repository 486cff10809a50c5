/*
 * Covers a newcomer applying for rights. applyPage starts from Steps.newcomer, taps
 * publish-demand, expects the open-rights toast and follows to ApplyQXAc. From there the tests
 * fill the buyer (ll_mj) or designer (ll_sjs) form, add photos through pick and submit. They check
 * the approvals record left for user 1099 and the waiting page. Failed checks show a toast and
 * start no screen, and the reason for a rejected application is shown when applying again.
 */
package com.bm.gaodingle.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bm.TestApp;
import com.bm.gaodingle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer;

/** Buyer certification and joining as a designer, from a newcomer's home page. */
@RunWith(RobolectricTestRunner.class)
public class ApplyTest {

	/**
	 * An 18-character ID number used on both forms; the third test's 14-character prefix of it is
	 * refused.
	 */
	static final String ID = "330106199001011234";
	/** A newcomer taps "publish a demand" on his home page and is sent to open his rights. */
	Activity applyPage() throws Exception {
		Activity home = Steps.newcomer();
		TestApp.tap(home, R.id.tv_fbxq);
		assertEquals("请先开通权限", ShadowToast.getTextOfLatestToast());
		Activity apply = TestApp.follow();
		assertEquals(ApplyQXAc.class, apply.getClass());
		return apply;
	}

	static void pick(Activity form, int slot) throws Exception {
		// Clicks the photo slot, then picks one image in the picker it opens, filling that slot.
		form.findViewById(slot).performClick();
		TestApp.pickImages(1);
	}

	@Test
	public void buyerSendsHisIdPhotosAndWaitsForReview() throws Exception {
		Activity apply = applyPage();
		TestApp.tap(apply, R.id.ll_mj);
		Activity form = TestApp.follow();
		assertEquals(JoinmjWriteAc.class, form.getClass());
		TestApp.type(form, R.id.et_xm, "李四");
		TestApp.type(form, R.id.et_sfh, ID);
		pick(form, R.id.img_a);
		pick(form, R.id.img_b);
		pick(form, R.id.img_cc);
		TestApp.tap(form, R.id.tv_submit_gr);
		// A successful submit opens JoinmjAc.
		assertEquals(JoinmjAc.class, TestApp.follow().getClass());

		// applyType 1 marks the buyer application; the designer application below has applyType 2.
		Map<String, Object> sent = TestApp.record("approvals", "userId", "1099", "applyType", "1");
		assertEquals("李四", sent.get("userName"));
		assertEquals(ID, sent.get("idCard"));
		assertTrue(sent.containsKey("idCardFront") && sent.containsKey("idCardBack") && sent.containsKey("idCardHand"));

		// asking again while the application is under review shows the waiting page
		Activity again = TestApp.launch(ApplyQXAc.class, new Intent());
		// With the application pending, ll_mj goes straight to JoinmjAc rather than the form.
		TestApp.tap(again, R.id.ll_mj);
		assertEquals(JoinmjAc.class, TestApp.follow().getClass());
	}

	@Test
	public void studentAppliesToJoinAsADesigner() throws Exception {
		Activity apply = applyPage();
		TestApp.tap(apply, R.id.ll_sjs);
		Activity form = TestApp.follow();
		assertEquals(JoinsjsWriteAc.class, form.getClass());
		// Two style rows are selected; the record stores their ids as 1,2, with a trailing comma.
		TestApp.row(form, R.id.recycler, 0).performClick();
		TestApp.row(form, R.id.recycler, 1).performClick();
		TestApp.tap(form, R.id.ll_b);
		TestApp.tap(form, R.id.ll_xl);
		// The 本科 entry is found by its text in the education dialog; the form then shows it, and
		// the record stores 02.
		TestApp.tap(TestApp.dialog().getWindow().getDecorView(), "本科");
		assertEquals("本科", ((TextView) form.findViewById(R.id.tv_xl)).getText().toString());
		TestApp.type(form, R.id.et_name, "李四");
		TestApp.type(form, R.id.et_sfz, ID);
		TestApp.type(form, R.id.et_dxmc, "中国美术学院");
		pick(form, R.id.img_a);
		pick(form, R.id.img_b);
		pick(form, R.id.img_f);
		TestApp.tap(form, R.id.tv_submit);
		// Without the student-card photo in img_d the submit is refused.
		assertEquals("请上传学生证", ShadowToast.getTextOfLatestToast());
		pick(form, R.id.img_d);
		TestApp.tap(form, R.id.tv_submit);
		assertEquals(JoinsjsAc.class, TestApp.follow().getClass());

		Map<String, Object> sent = TestApp.record("approvals", "userId", "1099", "applyType", "2");
		assertEquals("2", sent.get("sellerType"));
		assertEquals("02", sent.get("educationalBackground"));
		assertEquals("中国美术学院", sent.get("schoolName"));
		assertEquals("1,2,", sent.get("designStyleDictionayId"));
		assertTrue(sent.containsKey("studentIdentity") && sent.containsKey("idCardHand"));
	}

	@Test
	public void buyerFormChecksTheIdAndPhotosAndARejectionIsExplained() throws Exception {
		Activity apply = applyPage();
		TestApp.tap(apply, R.id.ll_mj);
		Activity form = TestApp.follow();
		TestApp.type(form, R.id.et_xm, "李四");
		// Only 14 digits instead of 18, so the ID check fails.
		TestApp.type(form, R.id.et_sfh, "33010619900101");
		TestApp.tap(form, R.id.tv_submit_gr);
		assertEquals("身份证号码有误请检查", ShadowToast.getTextOfLatestToast());
		TestApp.type(form, R.id.et_sfh, ID);
		pick(form, R.id.img_a);
		pick(form, R.id.img_b);
		TestApp.tap(form, R.id.tv_submit_gr);
		// Front and back are present, but the hand-held photo is still missing.
		assertEquals("请上传手持身份证正面照", ShadowToast.getTextOfLatestToast());
		// None of the refused submits started a screen.
		assertNull(Steps.started());

		// the reviewer turns an application down
		Map<String, Object> rejected = new LinkedHashMap<>();
		rejected.put("userId", "1099");
		rejected.put("applyType", "1");
		rejected.put("status", "3");
		rejected.put("resultRemark", "证件照片不清晰");
		// computeIfAbsent creates the approvals list if it is absent; the rejected record goes in
		// at index 0.
		BackendServer.tables().computeIfAbsent("approvals", k -> new ArrayList<>()).add(0, rejected);
		Activity again = TestApp.launch(ApplyQXAc.class, new Intent());
		TestApp.tap(again, R.id.ll_mj);
		// Status 3 gives the failure toast quoting resultRemark, and the form opens again for a
		// new attempt.
		assertEquals("审核失败，失败原因：证件照片不清晰", ShadowToast.getTextOfLatestToast());
		assertEquals(JoinmjWriteAc.class, TestApp.follow().getClass());
	}

}
