/*
 * Edits the designer's listed work 花语 from the works management list and republishes it. Directed
 * publishing needs a buyer picked from the designer's followed list, so the first test follows
 * buyer 1001 from his home page before editing. The second test shows the name check and the
 * refusal when nobody was picked; in that case the stored name stays as it was.
 */
package com.bm.gaodingle.ui.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bm.TestApp;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.setting.HisHomePageAc;
import com.bm.gaodingle.ui.works.WorkManagementAc;
import com.bm.gaodingle.ui.works.WorkManagementTwoAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

/** The designer edits and republishes a pre-sale work, directed at a buyer he follows. */
@RunWith(RobolectricTestRunner.class)
public class PreSaleWorkTest {

	/** The edit screen of the listed work 花语, as the works management list opens it (row action 修改). */
	static Activity editWork() throws Exception {
		// The list is launched directly with type 1 and id 3001. Its first row must be work 2001,
		// which the tests read back later.
		Activity works = TestApp.launch(WorkManagementTwoAc.class, new Intent().putExtra("type", "1").putExtra("id", "3001"));
		Flow.inRow(works, R.id.rv_list, 0, R.id.tv_xg).performClick();
		Activity edit = TestApp.follow();
		assertEquals(AddYszpAc.class, edit.getClass());
		return edit;
	}

	@Test
	public void republishesAWorkForADirectedBuyer() throws Exception {
		TestApp.login(true);
		Activity buyer = TestApp.launch(HisHomePageAc.class, new Intent().putExtra("userId", "1001"));
		TestApp.tap(buyer, R.id.tv_gz); // follow the buyer, so he can be chosen
		Activity edit = editWork();
		assertTrue(TestApp.texts(edit).containsAll(Arrays.asList("编辑作品", "花语", "1200", "上架")));
		TestApp.type(edit, R.id.et_workName, "花语二代");

		// ll_bm opens the followed-buyer picker. The request intent is kept so that the picker's
		// result can be handed back to the edit screen by hand.
		edit.findViewById(R.id.ll_bm).performClick();
		Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		Activity who = TestApp.follow();
		assertEquals(DirectionalAttentionAc.class, who.getClass());
		assertTrue(TestApp.texts(who).contains("采购小王"));
		Flow.row(who, R.id.rv_list, 0);
		TestApp.tap(who, R.id.base_tb_right_txt);
		// The picker's confirm returns result code 100002, which carries the chosen buyer.
		assertEquals(100002, shadowOf(who).getResultCode());
		shadowOf(edit).receiveResult(request, shadowOf(who).getResultCode(), shadowOf(who).getResultIntent());

		// Publishing leads to WorkManagementAc and stores the new name, publicType 2, buyer 1001
		// and stage 1 on opus 2001.
		TestApp.tap(edit, R.id.tv_fb);
		assertEquals(WorkManagementAc.class, TestApp.follow().getClass());
		Map<String, Object> work = TestApp.record("opus", "opusId", "2001");
		assertEquals(Arrays.asList("花语二代", "2", "1001", "1"),
				Arrays.asList(work.get("opusName"), work.get("publicType"), work.get("directionBuyerId"), work.get("stage")));
	}

	@Test
	public void refusesANamelessOrUndirectedWork() throws Exception {
		TestApp.login(true);
		Activity edit = editWork();
		// An empty name is refused before the buyer is checked.
		TestApp.type(edit, R.id.et_workName, "");
		TestApp.tap(edit, R.id.tv_fb);
		assertEquals("作品名称不能为空", ShadowToast.getTextOfLatestToast());

		TestApp.type(edit, R.id.et_workName, "花语二代");
		edit.findViewById(R.id.ll_bm).performClick();
		Activity who = TestApp.follow(); // the designer follows nobody yet
		// Confirming the picker with nobody to pick just closes it. Publishing then asks for a
		// chosen person, and opus 2001 keeps its old name.
		TestApp.tap(who, R.id.base_tb_right_txt);
		assertTrue(who.isFinishing());
		TestApp.tap(edit, R.id.tv_fb);
		assertEquals("定向发布请选择指定人员", ShadowToast.getTextOfLatestToast());
		assertEquals("花语", TestApp.record("opus", "opusId", "2001").get("opusName"));
	}
}
