/*
 * Lists, edits, deletes and publishes from general-demand templates, and checks the
 * requirementModels and requirements tables after each step. The list is reached from the buyer
 * home's publish screen. The edited template is then the one published, so its new money must
 * reach the new demand.
 */
package com.bm.gaodingle.ui.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bm.TestApp;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.fragment.PushNeedAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import backend.BackendServer;

/** General-demand templates: list, edit, delete, and publish a demand from one. */
@RunWith(RobolectricTestRunner.class)
public class DemandTemplateTest {

	@Test
	public void managesTemplatesAndPublishesFromOne() throws Exception {
		Activity home = TestApp.login(false);
		Activity push = Flow.open(home, R.id.tv_fbxq);
		// The template list sits behind the publish screen's title-bar text.
		Activity list = Flow.open(push, R.id.base_tb_right_txt);
		assertEquals(MyDemandListAc.class, list.getClass());
		assertTrue(TestApp.texts(list).containsAll(Arrays.asList("靠垫", "窗帘", "欧式", "田园")));

		Flow.inRow(list, R.id.rv_list, 0, R.id.img_edit).performClick();
		Activity edit = TestApp.follow();
		assertEquals("edit", edit.getIntent().getStringExtra("flag"));
		TestApp.type(edit, R.id.et_money, "350");
		TestApp.tap(edit, R.id.ll_fb);
		assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
		// Only money is changed, so requirementNum must stay "2"; an edit that cleared other
		// fields would fail here.
		assertEquals("350", TestApp.record("requirementModels", "requirementModelId", "4602").get("money"));
		assertEquals("2", TestApp.record("requirementModels", "requirementModelId", "4602").get("requirementNum"));
		// The list is brought back after the edit so the rows used below are read from it again.
		TestApp.resume(list);

		// Row 1 is 窗帘, template 4603; deleting it goes through a confirm dialog.
		Flow.inRow(list, R.id.rv_list, 1, R.id.img_del).performClick();
		Flow.confirm();
		assertFalse(TestApp.texts(list).contains("窗帘"));
		assertTrue(TestApp.record("requirementModels", "requirementModelId", "4603").isEmpty());

		// After the delete, row 0 is still the edited template 4602. Tapping the row itself, not a
		// button, opens publishing with flag "ksEdit".
		Flow.inRow(list, R.id.rv_list, 0, R.id.ll_root).performClick();
		Activity publish = TestApp.follow();
		assertEquals(PushNeedAc.class, publish.getClass());
		assertEquals("ksEdit", publish.getIntent().getStringExtra("flag"));
		TestApp.tap(publish, R.id.ll_fb);
		TestApp.payPassword("123456");
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		Activity waiting = TestApp.follow();
		assertEquals(DesignerJdAc.class, waiting.getClass());
		assertTrue(TestApp.texts(waiting).containsAll(Arrays.asList("一般需求", "欧式", "几何", "几何靠垫一对")));
		// The published demand is read as row 0. Style 2, topic 2, money 350 and count 2 all come
		// from template 4602 as edited.
		Map<String, Object> demand = BackendServer.tables().get("requirements").get(0);
		assertEquals("2", demand.get("designStyleId"));
		assertEquals("2", demand.get("designTopicId"));
		assertEquals("350", demand.get("money"));
		assertEquals("2", demand.get("requirementNum"));

	}
}
