/*
 * Covers the designer side of demands. It browses demands by style and colour and offers a work,
 * offers a listed work to a matching demand, and works an accepted order. Each path ends in a
 * screen check plus the backend row it wrote. In the opusSends rows, the work price is sent as
 * type "1" and the demand price as type "2".
 */
package com.bm.gaodingle.ui.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.bm.TestApp;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.chat.ChatAc;
import com.bm.gaodingle.ui.works.WorkManagementTwoAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** The designer browses demands and offers a work, offers a listed work to matching demands, works an order. */
@RunWith(RobolectricTestRunner.class)
public class DesignerOfferTest {

	/**
	 * Opens the filter panel, picks a colour row and confirms. Only confirming applies the filter.
	 */
	static void filterColour(Activity list, int pos) throws Exception {
		TestApp.tap(list, R.id.tv_right);
		Flow.row(list, R.id.recycler_color, pos);
		TestApp.tap(list, R.id.tv_qr);
	}

	@Test
	public void browsesDemandsWithFiltersAndOffersAWork() throws Exception {
		Activity home = TestApp.login(true);
		((LinearLayout) home.findViewById(R.id.ll_tabs)).getChildAt(1).performClick();
		TestApp.settle();
		// Row 0 is 简约, which opens demands with designStyleId "1".
		Flow.row(home, R.id.rv_list, 0); // 简约
		Activity list = TestApp.follow();
		assertEquals(DemandListAc.class, list.getClass());
		assertEquals("1", list.getIntent().getStringExtra("designStyleId"));
		assertTrue(TestApp.texts(list).containsAll(Arrays.asList("采购小王", "¥1000.00", "为他设计")));

		// Orange matches no demand and gives the empty view; red, the demand's own colour, brings
		// it back.
		filterColour(list, 2); // 橙
		assertTrue(TestApp.texts(list).contains("暂无数据"));
		filterColour(list, 1); // 红, the demand's colour
		assertTrue(TestApp.texts(list).contains("采购小王"));

		Flow.row(list, R.id.rv_list, 0);
		Activity detail = TestApp.follow();
		assertEquals(DemandDetailAc.class, detail.getClass());
		assertTrue(TestApp.texts(detail).containsAll(Arrays.asList("需要一款清新的花卉床品", "采购小王", "¥1000.00")));
		Activity select = Flow.open(detail, R.id.tv_sj);
		assertEquals(SelectWorkAc.class, select.getClass());
		// Each work offers two prices: the demand's 1000 or the work's own 1200.
		assertTrue(TestApp.texts(select).containsAll(Arrays.asList("花语", "按需求价￥1000出售", "按作品价￥1200出售")));

		// Selling at the work price opens the chat with buyer 1001 and stores an opusSends row of
		// type "1".
		Flow.inRow(select, R.id.rv_list, 0, R.id.tv_zpj).performClick();
		TestApp.settle();
		Activity chat = TestApp.follow();
		assertEquals(ChatAc.class, chat.getClass());
		assertEquals("1001", chat.getIntent().getStringExtra("userId"));
		Map<String, Object> send = BackendServer.tables().get("opusSends").get(0);
		assertEquals(Arrays.asList("1001", "4001", "2001", "1"),
				Arrays.asList(send.get("buyerUserId"), send.get("requirementId"), send.get("opusId"), send.get("type")));
	}

	@Test
	public void offersAListedWorkToAMatchingDemand() throws Exception {
		TestApp.login(true);
		// Type "1" with id "3001" opens the designer's listed works; row 0 is 花语.
		Activity works = TestApp.launch(WorkManagementTwoAc.class, new Intent().putExtra("type", "1").putExtra("id", "3001"));
		Flow.row(works, R.id.rv_list, 0); // 花语, 发布中
		Activity matched = TestApp.follow();
		assertEquals(DdyhtxAc.class, matched.getClass());
		assertTrue(TestApp.texts(matched).containsAll(Arrays.asList("等待用户挑选", "花语", "¥1200", "智能匹配结果")));
		Flow.inRow(matched, R.id.rv_list, 1, R.id.tv_name);
		assertTrue(TestApp.texts(matched).containsAll(Arrays.asList("采购小王", "¥1000.00", "为他设计")));

		Flow.inRow(matched, R.id.rv_list, 1, R.id.tv_qtsj).performClick();
		// Choosing the demand price stores type "2", unlike the work price above.
		TestApp.dialog().findViewById(R.id.ll_a).performClick(); // 按需求价
		TestApp.dialog().findViewById(R.id.btn_Determine).performClick();
		TestApp.settle();
		Activity chat = TestApp.follow();
		assertEquals(ChatAc.class, chat.getClass());
		assertEquals("1001", chat.getIntent().getStringExtra("userId"));
		Map<String, Object> send = BackendServer.tables().get("opusSends").get(0);
		assertEquals(Arrays.asList("4001", "2001", "2"), Arrays.asList(send.get("requirementId"), send.get("opusId"), send.get("type")));
	}

	@Test
	public void worksAnOrderDelayAndRelatedWorks() throws Exception {
		Activity home = TestApp.login(true);
		// On the designer home, the same ll_dcl entry opens order 7511 instead.
		Activity order = Flow.open(home, R.id.ll_dcl); // 田园诗, 待上传详案
		assertEquals(DemandDetailTwoAc.class, order.getClass());
		assertTrue(TestApp.texts(order).containsAll(Arrays.asList("待上传详案", "需要一套田园风床品", "采购小王", "田园诗",
				"田园小碎花床品", "离上传详案的时间还有7天")));
		// The button name is passed as the message, so a failure names the stray button.
		for (String other : new String[]{"修改详案", "查看稿件", "其他作品", "网页操作", "作品评价"})
			assertFalse(other, TestApp.texts(order).contains(other)); // only this state's own buttons show

		// Asking for a delay goes through a confirm dialog and sets isDelay "1" on order 7511.
		TestApp.tap(order, R.id.tv_yq);
		Flow.confirm();
		assertEquals("1", TestApp.record("orders", "orderId", "7511").get("isDelay"));

		// The order's chat carries both the buyer and the order id.
		Activity chat = Flow.open(order, R.id.ll_xsgt);
		assertEquals(ChatAc.class, chat.getClass());
		assertEquals("1001", chat.getIntent().getStringExtra("userId"));
		assertEquals("7511", chat.getIntent().getStringExtra("orderId"));

		Activity select = Flow.open(order, R.id.tv_glzp);
		assertEquals(SelectWorkTwoAc.class, select.getClass());
		// Confirming with nothing checked is refused with a toast and starts nothing.
		TestApp.tap(select, R.id.base_tb_right_txt);
		assertEquals("请选择替换作品后操作", ShadowToast.getTextOfLatestToast());
		Flow.inRow(select, R.id.rv_list, 0, R.id.img_check).performClick();
		TestApp.tap(select, R.id.base_tb_right_txt);
		Flow.confirm();
		// A confirmed replacement closes both the picker and the order screen.
		assertTrue(select.isFinishing());
		assertTrue(order.isFinishing()); // finish_DemandDetailTwoAc
		List<?> works = (List<?>) TestApp.record("orders", "orderId", "7511").get("gdlOrderOpusMapList");
		// The chosen work is read from the last entry of the order's work list.
		assertEquals("2001", ((Map<?, ?>) works.get(works.size() - 1)).get("opusId"));
	}

	@Test
	public void ordersOpenFromTheListAfterAReplacementAndWithTwoWorks() throws Exception {
		Activity home = TestApp.login(true);
		// Replaces the work on 田园诗's order with 花语, as in the test above.
		Activity select = Flow.open(Flow.open(home, R.id.ll_dcl), R.id.tv_glzp); // 田园诗's order
		Flow.inRow(select, R.id.rv_list, 0, R.id.img_check).performClick(); // 花语
		TestApp.tap(select, R.id.base_tb_right_txt);
		Flow.confirm();
		Activity orders = Flow.open(Flow.open(home, R.id.iv_pcenter), R.id.ll_jy);
		// In the order list, row 6 is 7511, which must now show 花语. Row 1 is 7701, an order with
		// two works.
		TestApp.tap(TestApp.row(orders, R.id.rv_list, 6)); // 7511
		assertTrue(TestApp.texts(TestApp.follow()).contains("花语"));
		TestApp.tap(TestApp.row(orders, R.id.rv_list, 1)); // 7701, two works
		assertTrue(TestApp.texts(TestApp.follow()).contains("春芽"));
	}
}
