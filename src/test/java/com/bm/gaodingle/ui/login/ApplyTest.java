package com.bm.gaodingle.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.TestApp;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.works.Fixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer;

/** S6 buyer certification and S7 joining as a designer, from a newcomer's home page. */
@RunWith(RobolectricTestRunner.class)
public class ApplyTest {

	static final String ID = "330106199001011234";
	Runnable restore;

	@Before
	public void keep() throws Exception {
		restore = Steps.keep("users", "approvals");
	}

	@After
	public void putBack() {
		restore.run();
	}

	/** A newcomer taps "publish a demand" on his home page and is sent to open his rights. */
	Activity applyPage() throws Exception {
		Activity home = Steps.newcomer();
		Steps.tap(home, R.id.tv_fbxq);
		assertEquals("请先开通权限", ShadowToast.getTextOfLatestToast());
		Activity apply = TestApp.follow();
		assertEquals(ApplyQXAc.class, apply.getClass());
		return apply;
	}

	static void pick(Activity form, int slot) throws Exception {
		form.findViewById(slot).performClick();
		Fixture.pickImage();
	}

	@Test
	public void buyerSendsHisIdPhotosAndWaitsForReview() throws Exception {
		Activity apply = applyPage();
		Steps.tap(apply, R.id.ll_mj);
		Activity form = TestApp.follow();
		assertEquals(JoinmjWriteAc.class, form.getClass());
		Steps.type(form, R.id.et_xm, "李四");
		Steps.type(form, R.id.et_sfh, ID);
		pick(form, R.id.img_a);
		pick(form, R.id.img_b);
		pick(form, R.id.img_cc);
		Steps.tap(form, R.id.tv_submit_gr);
		assertEquals(JoinmjAc.class, TestApp.follow().getClass());

		Map<String, Object> sent = Fixture.record("approvals", "userId", "1099", "applyType", "1");
		assertEquals("李四", sent.get("userName"));
		assertEquals(ID, sent.get("idCard"));
		assertTrue(sent.containsKey("idCardFront") && sent.containsKey("idCardBack") && sent.containsKey("idCardHand"));

		// asking again while the application is under review shows the waiting page
		Activity again = TestApp.launch(ApplyQXAc.class, new Intent());
		Steps.tap(again, R.id.ll_mj);
		assertEquals(JoinmjAc.class, TestApp.follow().getClass());
	}

	@Test
	public void studentAppliesToJoinAsADesigner() throws Exception {
		Activity apply = applyPage();
		Steps.tap(apply, R.id.ll_sjs);
		Activity form = TestApp.follow();
		assertEquals(JoinsjsWriteAc.class, form.getClass());
		Fixture.row(form, R.id.recycler, 0).performClick();
		Fixture.row(form, R.id.recycler, 1).performClick();
		Steps.tap(form, R.id.ll_b);
		Steps.tap(form, R.id.ll_xl);
		sheetItem("本科").performClick();
		assertEquals("本科", ((TextView) form.findViewById(R.id.tv_xl)).getText().toString());
		Steps.type(form, R.id.et_name, "李四");
		Steps.type(form, R.id.et_sfz, ID);
		Steps.type(form, R.id.et_dxmc, "中国美术学院");
		pick(form, R.id.img_a);
		pick(form, R.id.img_b);
		pick(form, R.id.img_f);
		Steps.tap(form, R.id.tv_submit);
		assertEquals("请上传学生证", ShadowToast.getTextOfLatestToast());
		pick(form, R.id.img_d);
		Steps.tap(form, R.id.tv_submit);
		assertEquals(JoinsjsAc.class, TestApp.follow().getClass());

		Map<String, Object> sent = Fixture.record("approvals", "userId", "1099", "applyType", "2");
		assertEquals("2", sent.get("sellerType"));
		assertEquals("02", sent.get("educationalBackground"));
		assertEquals("中国美术学院", sent.get("schoolName"));
		assertEquals("1,2,", sent.get("designStyleDictionayId"));
		assertTrue(sent.containsKey("studentIdentity") && sent.containsKey("idCardHand"));
	}

	@Test
	public void buyerFormChecksTheIdAndPhotosAndARejectionIsExplained() throws Exception {
		Activity apply = applyPage();
		Steps.tap(apply, R.id.ll_mj);
		Activity form = TestApp.follow();
		Steps.type(form, R.id.et_xm, "李四");
		Steps.type(form, R.id.et_sfh, "33010619900101");
		Steps.tap(form, R.id.tv_submit_gr);
		assertEquals("身份证号码有误请检查", ShadowToast.getTextOfLatestToast());
		Steps.type(form, R.id.et_sfh, ID);
		pick(form, R.id.img_a);
		pick(form, R.id.img_b);
		Steps.tap(form, R.id.tv_submit_gr);
		assertEquals("请上传手持身份证正面照", ShadowToast.getTextOfLatestToast());
		assertNull(Steps.started());

		// the reviewer turns an application down
		Map<String, Object> rejected = new LinkedHashMap<>();
		rejected.put("userId", "1099");
		rejected.put("applyType", "1");
		rejected.put("status", "3");
		rejected.put("resultRemark", "证件照片不清晰");
		BackendServer.tables().computeIfAbsent("approvals", k -> new ArrayList<>()).add(0, rejected);
		Activity again = TestApp.launch(ApplyQXAc.class, new Intent());
		Steps.tap(again, R.id.ll_mj);
		assertEquals("审核失败，失败原因：证件照片不清晰", ShadowToast.getTextOfLatestToast());
		assertEquals(JoinmjWriteAc.class, TestApp.follow().getClass());
	}

	/** The row of the open action sheet that shows this text. */
	static View sheetItem(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		View found = find(d.getWindow().getDecorView(), text);
		if (found == null) throw new AssertionError("no " + text + " in the sheet");
		return found;
	}

	static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		return null;
	}
}
