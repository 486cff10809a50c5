/*
 * Opens the buyer's order screen for seeded orders in different statuses and checks what each
 * status shows and allows. order() logs in as the buyer and launches the screen with the status
 * and requirement id the order list passes. work() reads one delivered work of an order from the
 * backend record. The tests cover per-work review with a revision note, the unpaid-order
 * countdown, cancelling, confirming the source file, paying, and rating followed by an invoice
 * request. An action that changes the status closes the screen, and relaunching with the same
 * intent shows the new state.
 */
package com.bm.gaodingle.ui.works;

import static com.bm.TestApp.toast;
import static com.bm.TestApp.record;
import static com.bm.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.bm.TestApp;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.demand.DesignerPayAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Following a bought order as buyer, rating it and asking for invoice and printing. Orders 7701-7705 of the seed. */
@RunWith(RobolectricTestRunner.class)
public class OrderFollowTest {

	/** The order screen as the buyer's order list opens it. */
	static Activity order(String status, String requirementId) throws Exception {
		// Login comes first so the screen loads the order as the buyer.
		TestApp.login(false);
		return TestApp.launch(UnpaidWorkAc.class, new Intent().putExtra("type", status).putExtra("requirementId", requirementId));
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> work(String orderId, int i) {
		// The works sit in the order record's gdlOrderOpusMapList; an unknown order id yields a
		// null list here and throws NullPointerException.
		return ((List<Map<String, Object>>) record("orders", "orderId", orderId).get("gdlOrderOpusMapList")).get(i);
	}

	@Test
	public void buyerReviewsTheDeliveredWorksOneByOne() throws Exception {
		Activity a = order("6", "4701");
		assertTrue(TestApp.texts(a).containsAll(Arrays.asList("确案中作品", "春芽", "设计师阿青")));

		a.findViewById(R.id.tv_history).performClick();
		assertTrue(TestApp.texts(TestApp.follow()).containsAll(Arrays.asList("作品提交历史", "春芽", "夏荷")));

		// ll_other moves to the next work, and the revision request then applies to the work on
		// screen, 夏荷.
		a.findViewById(R.id.ll_other).performClick();
		assertEquals("夏荷", text(a, R.id.tv_name));
		a.findViewById(R.id.ll_btmy).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.tv_submit).performClick();
		// An empty revision note is refused with a toast and nothing is sent.
		assertEquals("修改意见不能为空", toast());
		((EditText) d.findViewById(R.id.et_name)).setText("花再小一点");
		d.findViewById(R.id.tv_submit).performClick();
		TestApp.settle();
		assertEquals("操作成功", toast());
		// Sending a revision reloads the order rather than closing the screen.
		assertFalse(a.isFinishing());
		assertEquals("春芽", text(a, R.id.tv_name)); // the reloaded order starts again at its first work

		for (int round = 0; round < 2; round++) { // 其他作品 steps through the two works of the reloaded order
			a.findViewById(R.id.ll_other).performClick();
			assertEquals("夏荷", text(a, R.id.tv_name));
			assertEquals("对此作品修改意见：花再小一点", text(a, R.id.tv_xgyj));
			assertEquals(View.GONE, a.findViewById(R.id.ll_czD).getVisibility());
			a.findViewById(R.id.ll_other).performClick();
			assertEquals("春芽", text(a, R.id.tv_name));
			assertEquals(View.VISIBLE, a.findViewById(R.id.ll_czD).getVisibility());
		}

		a.findViewById(R.id.ll_xyxgA).performClick(); // 确认符合 reaches the work on screen
		TestApp.settle();
		assertEquals("操作成功", toast());
		assertTrue(a.isFinishing());
		// The confirmed work gets checkResult "1" and the work with the revision note gets "2".
		assertEquals("1", work("7701", 0).get("checkResult"));
		assertEquals("2", work("7701", 1).get("checkResult"));
		assertEquals("花再小一点", work("7701", 1).get("checkContent"));
	}

	/** Waits for the refund countdown of an unpaid order to show this text. */
	static void countdownShows(final Activity a, final String text) throws Exception {
		// await() re-checks until the timer-driven countdown shows the text. The match is by
		// prefix, so "29:5" accepts anything from 29:59 down to 29:50.
		TestApp.await(new Callable<Boolean>() {
			public Boolean call() {
				return text(a, R.id.tv_djs).startsWith(text);
			}
		});
	}

	@Test
	public void theRefundCountdownOfAnUnpaidOrderRunsDownAndStops() throws Exception {
		TestApp.login(false);
		// The deadline is set relative to now, 1,800,000 ms (30 minutes) ahead, so the first ticks
		// read 29:5x.
		record("orders", "orderId", "7705").put("cancelDeadline", String.valueOf(System.currentTimeMillis() + 1800000));
		Activity a = TestApp.launch(UnpaidWorkAc.class, new Intent().putExtra("type", "2").putExtra("requirementId", "4705"));
		countdownShows(a, "29:5"); // half an hour: minutes and seconds

		// A deadline 2.5 s ahead runs out almost at once. The run-out text is the hours form
		// 00:00:00, unlike the minutes-and-seconds form used while running.
		record("orders", "orderId", "7705").put("cancelDeadline", String.valueOf(System.currentTimeMillis() + 2500));
		a = TestApp.launch(UnpaidWorkAc.class, a.getIntent());
		countdownShows(a, "00:00:00");
		Thread.sleep(2500);
		TestApp.settle();
		// After sleeping past the deadline and settling, the text must still read 00:00:00.
		assertEquals("00:00:00", text(a, R.id.tv_djs)); // it stays run out
	}

	@Test
	public void anOrderWaitingForTheDetailDraftCanBeCancelledOnce() throws Exception {
		Activity a = order("1", "4702");
		for (String other : new String[]{"完成", "需要修改", "确认源文件", "同意驳回", "申请退款", "购买保证金、诚意金", "作品评价", "查看稿件"})
			assertFalse(other, TestApp.texts(a).contains(other)); // only this state's own buttons show
		// Seeded order 7702 has five days left for the detail draft.
		assertEquals("剩余5天", text(a, R.id.tv_day));
		assertEquals("*注：设计师将在5天内上传详案,在此之前可无责取消", text(a, R.id.tv_ts));
		a.findViewById(R.id.ll_qx).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_Determine).performClick();
		TestApp.settle();
		assertTrue(a.isFinishing());
		// Cancelling sets status "12" and closes the screen. Cancelling again on a relaunched
		// screen is refused with a toast.
		assertEquals("12", record("orders", "orderId", "7702").get("orderStatus"));

		Activity again = TestApp.launch(UnpaidWorkAc.class, a.getIntent());
		again.findViewById(R.id.ll_qx).performClick();
		assertEquals("已经超过规定时间，不可以申请退款", toast());
	}

	@Test
	public void buyerConfirmsTheSourceFileOrAsksForItAgain() throws Exception {
		Activity a = order("10", "4703");
		a.findViewById(R.id.tv_qrywj).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_Determine).performClick();
		TestApp.settle();
		assertTrue(a.isFinishing());
		// Confirming the source file sets status "11" and closes the screen.
		assertEquals("11", record("orders", "orderId", "7703").get("orderStatus"));

		Activity again = TestApp.launch(UnpaidWorkAc.class, a.getIntent()); // asking again once confirmed is refused by the server
		again.findViewById(R.id.tv_qxrwj).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_Determine).performClick();
		TestApp.settle();
		// The server's refusal surfaces as a toast, and the screen stays open.
		assertEquals("设计师尚未上传源文件", toast());
		assertFalse(again.isFinishing());
	}

	@Test
	public void payingAnOrderGoesToThePayScreen() throws Exception {
		Activity a = order("3", "4705");
		assertEquals("去支付", text(a, R.id.tv_pay));
		a.findViewById(R.id.tv_pay).performClick();
		Intent pay = TestApp.started();
		assertEquals(DesignerPayAc.class.getName(), pay.getComponent().getClassName());
		// The pay screen receives type "UnpaidWorkAc", the name of the calling screen, along with
		// the price 1200, order 7705 and orderType "1".
		assertEquals("UnpaidWorkAc", pay.getStringExtra("type"));
		assertEquals("1200", pay.getStringExtra("price"));
		assertEquals("7705", pay.getStringExtra("orderId"));
		assertEquals("1", pay.getStringExtra("orderType"));
	}

	@Test
	public void buyerRatesTheOrderThenAsksForInvoiceAndPrinting() throws Exception {
		Activity a = order("7", "4704");
		assertEquals("去评价", text(a, R.id.tv_pay));
		a.findViewById(R.id.tv_pay).performClick();
		Activity rate = TestApp.follow();
		rate.findViewById(R.id.tv_submit).performClick();
		// A rating needs at least one impression tag before it can be submitted.
		assertEquals("请选择对他人印象后再评价", toast());
		((ViewGroup) rate.findViewById(R.id.fl_hot)).getChildAt(0).performClick(); // 设计理念超前
		((RatingBar) rate.findViewById(R.id.pf)).setRating(4);
		((EditText) rate.findViewById(R.id.et_content)).setText("沟通顺畅，按时交稿");
		rate.findViewById(R.id.tv_submit).performClick();
		TestApp.settle();
		assertEquals("评论成功", toast());
		assertTrue(rate.isFinishing());
		// A successful rating closes both the rating screen and the order screen, then opens the
		// invoice form.
		assertTrue(a.isFinishing());
		Map<String, Object> review = record("evaluations", "orderId", "7704");
		assertEquals("4", review.get("serviceScore"));
		// The chosen tag ids are stored joined with a trailing comma, so the first tag alone gives
		// "1,".
		assertEquals("1,", review.get("impressionList"));
		assertEquals("沟通顺畅，按时交稿", review.get("content"));

		Activity bill = TestApp.follow();
		assertEquals(AddBillingAc.class, bill.getClass());
		// The invoice title comes prefilled from the buyer's data; the empty content field causes
		// the next refusal.
		assertEquals("华美家纺有限公司", text(bill, R.id.et_tt));
		bill.findViewById(R.id.tv_submit).performClick();
		assertEquals("请完善发票信息", toast());
		((EditText) bill.findViewById(R.id.et_content)).setText("设计费");
		bill.findViewById(R.id.ll_city).performClick();
		TestApp.settle();
		// If the region picker did not open on the first tap, because its data was still loading,
		// the test taps once more.
		if (!ShadowDialog.getLatestDialog().isShowing()) bill.findViewById(R.id.ll_city).performClick();
		Dialog region = ShadowDialog.getLatestDialog();
		// Confirming the default selection fills the region text. The order then stores county 朝阳区
		// with area id 110105.
		TestApp.tap(region.getWindow().getDecorView(), "确定");
		assertEquals("北京市 北京市 朝阳区", text(bill, R.id.tv_qy));
		bill.findViewById(R.id.tv_submit).performClick();
		TestApp.settle();
		assertEquals("申请成功", toast());
		assertTrue(bill.isFinishing());
		Map<String, Object> order = record("orders", "orderId", "7704");
		// An invoice and printing request sets the order status to "9".
		assertEquals("9", order.get("orderStatus"));
		assertEquals("设计费", order.get("invoiceContent"));
		assertEquals("朝阳区", order.get("county"));
		assertEquals("110105", order.get("areaId"));
	}

}
