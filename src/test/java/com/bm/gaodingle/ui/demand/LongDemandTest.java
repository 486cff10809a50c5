/*
 * Covers long-term demands from the buyer's side: publishing one from scratch or from a saved
 * template, the form's checks in their order, and editing and cancelling demands and templates
 * from their lists. Publishing needs the pay password, freezes 50 in the wallet and then opens
 * DesignerJdAc. The tests read results back from the backend tables; newest returns the first
 * entry of a table, which the tests treat as the record just written.
 */
package com.bm.gaodingle.ui.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.bm.TestApp;
import com.bm.gaodingle.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** Post a long-term demand (new or from a template); manage long-term demands and their templates. */
@RunWith(RobolectricTestRunner.class)
public class LongDemandTest {

	@Before
	public void start() throws Exception {
		TestApp.startBackend();
	}

	static Map<String, Object> newest(String table) {
		return BackendServer.tables().get(table).get(0);
	}

	@Test
	public void postsALongTermDemandWithAReferenceImage() throws Exception {
		// totalFreezeMoney is read before publishing, so the check below can expect exactly 50
		// more, as the form's notice says.
		double frozen = Double.parseDouble((String) TestApp.record("wallets", "userId", "1001").get("totalFreezeMoney"));
		Activity home = TestApp.login(false);
		Activity add = Flow.open(home, R.id.ll_cqxq);
		assertEquals(AddLongDemandAc.class, add.getClass());
		assertTrue(TestApp.texts(add).contains("发布后冻结50元的资金"));
		// All four inputs are filled because the form refuses each missing one, as
		// refusesAnIncompleteDemandOrAWrongPayPassword shows in that order.
		Flow.pickImage(add, R.id.recycler_pic);
		TestApp.type(add, R.id.et_money, "800");
		TestApp.type(add, R.id.et_mark, "长期要一批几何靠垫");
		TestApp.type(add, R.id.et_name, "靠垫");
		TestApp.tap(add, R.id.ll_fb);
		// Nothing is saved before the correct pay password. After it, the waiting screen opens
		// with the budget formatted as ¥800.00.
		TestApp.payPassword("123456");

		Activity waiting = TestApp.follow();
		assertEquals(DesignerJdAc.class, waiting.getClass());
		assertTrue(TestApp.texts(waiting).containsAll(java.util.Arrays.asList("长期需求", "¥800.00", "长期要一批几何靠垫")));
		Map<String, Object> demand = newest("requirements");
		// requirementType 2 is what this form writes. The single picked image becomes a
		// one-element referenceImageList, and the template name is also saved to
		// requirementModels.
		assertEquals("2", demand.get("requirementType"));
		assertEquals("800", demand.get("money"));
		assertEquals(1, ((List<?>) demand.get("referenceImageList")).size());
		assertEquals(frozen + 50, Double.parseDouble((String) TestApp.record("wallets", "userId", "1001").get("totalFreezeMoney")), 0.001);
		assertEquals("靠垫", newest("requirementModels").get("modelName"));
	}

	@Test
	public void publishesFromATemplateWithItsStyleAndTopic() throws Exception {
		Activity home = TestApp.login(false);
		// tv_right on the add screen opens the template list. Its first row fills the add screen
		// with the template's remark, budget 500 and name 花卉.
		Activity templates = Flow.open(Flow.open(home, R.id.ll_cqxq), R.id.tv_right);
		assertEquals(LongDemandMbListAc.class, templates.getClass());
		Flow.row(templates, R.id.rv_list, 0);
		Activity add = TestApp.follow();
		assertTrue(TestApp.texts(add).containsAll(java.util.Arrays.asList("每月上新花卉床品", "500", "花卉")));
		TestApp.tap(add, R.id.ll_fb);
		TestApp.payPassword("123456");

		assertEquals(DesignerJdAc.class, TestApp.follow().getClass());
		Map<String, Object> demand = newest("requirements");
		// Style, topic and elements come from the template unchanged, and designElement is stored
		// as a comma-joined id list.
		assertEquals("3", demand.get("designStyleId")); // 中式, as in the template
		assertEquals("1", demand.get("designTopicId"));
		assertEquals("1,5", demand.get("designElement"));
		assertEquals("每月上新花卉床品", demand.get("remark"));
	}

	@Test
	public void refusesAnIncompleteDemandOrAWrongPayPassword() throws Exception {
		Activity home = TestApp.login(false);
		Activity add = Flow.open(home, R.id.ll_cqxq);
		// With an empty form, publishing checks the fields one at a time in a fixed order:
		// reference image, budget, description, then template name. Each fill moves the toast on
		// to the next check.
		TestApp.tap(add, R.id.ll_fb);
		assertEquals("参考图片不能为空", ShadowToast.getTextOfLatestToast());
		Flow.pickImage(add, R.id.recycler_pic);
		TestApp.tap(add, R.id.ll_fb);
		assertEquals("预算不能为空", ShadowToast.getTextOfLatestToast());
		TestApp.type(add, R.id.et_money, "800");
		TestApp.tap(add, R.id.ll_fb);
		assertEquals("描述不能为空", ShadowToast.getTextOfLatestToast());
		TestApp.type(add, R.id.et_mark, "长期要一批几何靠垫");
		TestApp.tap(add, R.id.ll_fb);
		assertEquals("模板名称不能为空", ShadowToast.getTextOfLatestToast());

		int before = BackendServer.tables().get("requirements").size();
		// With no template, the name is no longer asked for and publishing reaches the pay
		// password prompt.
		TestApp.tap(add, R.id.img_mb); // no template
		TestApp.tap(add, R.id.ll_fb);
		// A wrong password starts no screen and leaves the number of demands unchanged.
		TestApp.payPassword("111111");
		assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		assertEquals(before, BackendServer.tables().get("requirements").size());
	}

	@Test
	public void editsAndCancelsALongTermDemand() throws Exception {
		Activity home = TestApp.login(false);
		// img_longXq lists long-term demands, and row 0 is demand 4002 with template name 长线几何.
		Activity list = Flow.open(home, R.id.img_longXq);
		assertEquals(LongDemandListAc.class, list.getClass());
		assertTrue(TestApp.texts(list).containsAll(java.util.Arrays.asList("长线几何", "欧式", "几何", "蓝")));

		// Only the budget is edited. The saved record keeps its model name, and the list still
		// shows that name once the edit screen has saved.
		Flow.inRow(list, R.id.rv_list, 0, R.id.img_edit).performClick();
		Activity edit = TestApp.follow();
		assertTrue(TestApp.texts(edit).containsAll(java.util.Arrays.asList("编辑长期需求", "每季度要一批几何靠垫", "600", "保存")));
		TestApp.type(edit, R.id.et_money, "650");
		TestApp.tap(edit, R.id.ll_fb);
		assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> demand = TestApp.record("requirements", "requirementId", "4002");
		assertEquals("650", demand.get("money"));
		assertEquals("长线几何", demand.get("modelName"));
		assertTrue(TestApp.texts(list).contains("长线几何"));

		// Deleting asks for confirmation. Afterwards the list is empty, and demand 4002 stays in
		// the table with status 12.
		Flow.inRow(list, R.id.rv_list, 0, R.id.img_del).performClick();
		Flow.confirm();
		assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_list)).getAdapter().getItemCount());
		assertEquals("12", TestApp.record("requirements", "requirementId", "4002").get("status"));
	}

	@Test
	public void editsAndDeletesALongTermTemplate() throws Exception {
		Activity home = TestApp.login(false);
		// The template list is reached the same way as in the publish test: ll_cqxq, then
		// tv_right.
		Activity list = Flow.open(Flow.open(home, R.id.ll_cqxq), R.id.tv_right);
		assertTrue(TestApp.texts(list).containsAll(java.util.Arrays.asList("花卉", "中式", "波点")));

		Flow.inRow(list, R.id.rv_list, 0, R.id.img_edit).performClick();
		Activity edit = TestApp.follow();
		assertTrue(TestApp.texts(edit).contains("编辑长期需求模板"));
		TestApp.type(edit, R.id.et_mark, "每月上新花卉床品和窗帘");
		TestApp.tap(edit, R.id.ll_fb);
		assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> template = TestApp.record("requirementModels", "requirementModelId", "4601");
		assertEquals("每月上新花卉床品和窗帘", template.get("remark"));
		assertEquals("花卉", template.get("modelName"));

		// After confirmation, template 4601 is gone from the table, so the record lookup comes
		// back empty, and its 中式 style leaves the list.
		Flow.inRow(list, R.id.rv_list, 0, R.id.img_del).performClick();
		Flow.confirm();
		assertFalse(TestApp.texts(list).contains("中式"));
		assertTrue(TestApp.record("requirementModels", "requirementModelId", "4601").isEmpty());
	}
}
