/*
 * Drives the buyer's waiting screen for pending demand 4001. waiting() logs in as the buyer and
 * opens it from home. orderOf scans the orders table for the first order of a demand and returns
 * null when there is none. The tests cover a reward, buying the matched work from the screen or
 * from one designer's works, rejected input with a cancel, and the frozen amount.
 */
package com.bm.gaodingle.ui.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.bm.TestApp;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.works.UnpaidWorkAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

/** The buyer waits for designers: matched works, reward, buy a work, cancel the demand. */
@RunWith(RobolectricTestRunner.class)
public class DesignerJdTest {

	/** The buyer home's pending demand 4001 (status 0) opens the waiting screen. */
	static Activity waiting() throws Exception {
		Activity home = TestApp.login(false);
		Activity waiting = Flow.open(home, R.id.ll_dcl);
		assertEquals(DesignerJdAc.class, waiting.getClass());
		assertEquals("4001", waiting.getIntent().getStringExtra("requirementId"));
		return waiting;
	}

	/**
	 * A plain scan of the orders table. The null it returns when nothing matches is what proves a
	 * wrong password made no order.
	 */
	static Map<String, Object> orderOf(String requirementId) {
		for (Map<String, Object> order : backend.BackendServer.tables().get("orders")) {
			if (requirementId.equals(order.get("requirementId"))) {
				return order;
			}
		}
		return null;
	}

	@Test
	public void rewardsAndBuysAMatchedWork() throws Exception {
		Activity waiting = waiting();
		assertTrue(TestApp.texts(waiting).containsAll(Arrays.asList("一般需求", "¥1000.00", "需要一款清新的花卉床品", "智能匹配结果")));
		// The returned view is unused; the call is made so row 1, the matched work, exists before
		// the texts are checked.
		Flow.inRow(waiting, R.id.rv_list, 1, R.id.tv_name);
		assertTrue(TestApp.texts(waiting).containsAll(Arrays.asList("花语", "匹配度：100%", "¥1200")));

		// Row 0 is the demand with its reward button, and row 1 is the matched work.
		Flow.inRow(waiting, R.id.rv_list, 0, R.id.tv_ds).performClick();
		((EditText) TestApp.dialog().findViewById(R.id.et_money)).setText("20");
		TestApp.dialog().findViewById(R.id.tv_submit).performClick();
		TestApp.settle();
		assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());
		// A reward typed as "20" is stored as fee "20.00".
		assertEquals("20.00", TestApp.record("requirements", "requirementId", "4001").get("fee"));

		// Buying goes through a confirm dialog, then the pay password; each backend step is
		// settled first.
		Flow.inRow(waiting, R.id.rv_list, 1, R.id.tv_qtsj).performClick();
		TestApp.dialog().findViewById(R.id.tv_submit).performClick();
		TestApp.settle();
		TestApp.payPassword("123456");
		Activity order = TestApp.follow();
		assertEquals(UnpaidWorkAc.class, order.getClass());
		assertEquals("1", order.getIntent().getStringExtra("type"));
		assertEquals("2001", orderOf("4001").get("opusId"));
		// A paid purchase both makes an order for work 2001 and moves the demand to status "1".
		assertEquals("1", TestApp.record("requirements", "requirementId", "4001").get("status"));
	}

	@Test
	public void buysFromOneDesignersMatchingWorks() throws Exception {
		Activity waiting = waiting();
		Flow.inRow(waiting, R.id.rv_list, 1, R.id.tv_seachwork).performClick();
		Activity matching = TestApp.follow();
		assertEquals(WorkMatchingAc.class, matching.getClass());
		assertTrue(TestApp.texts(matching).containsAll(Arrays.asList("设计师阿青", "花语", "匹配度：100%")));

		Flow.inRow(matching, R.id.rv_list, 1, R.id.tv_qtsj).performClick();
		TestApp.dialog().findViewById(R.id.tv_submit).performClick();
		TestApp.settle();
		TestApp.payPassword("123456");
		assertEquals(UnpaidWorkAc.class, TestApp.follow().getClass());
		// Buying from one designer's works must also close the waiting screen underneath.
		assertTrue(waiting.isFinishing()); // finish_DesignerJdAc
		assertEquals("2001", orderOf("4001").get("opusId"));
	}

	@Test
	public void refusesAnEmptyRewardAndAWrongPasswordThenCancels() throws Exception {
		Activity waiting = waiting();
		Flow.inRow(waiting, R.id.rv_list, 0, R.id.tv_ds).performClick();
		// The empty amount is refused before any call, so the toast is read without settling.
		TestApp.dialog().findViewById(R.id.tv_submit).performClick();
		assertEquals("打赏金额不能为空", ShadowToast.getTextOfLatestToast());
		TestApp.dialog().findViewById(R.id.tv_cancel).performClick();

		Flow.inRow(waiting, R.id.rv_list, 1, R.id.tv_qtsj).performClick();
		TestApp.dialog().findViewById(R.id.tv_submit).performClick();
		TestApp.settle();
		TestApp.payPassword("111111");
		assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
		// A wrong password must not create an order.
		assertNull(orderOf("4001"));

		// The title-bar icon cancels the demand after a confirm: status becomes "12" and no screen
		// is started.
		TestApp.tap(waiting, R.id.base_tb_right_icon);
		Flow.confirm();
		assertTrue(waiting.isFinishing());
		assertEquals("12", TestApp.record("requirements", "requirementId", "4001").get("status"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
	}

	@Test
	public void buyingAMatchedWorkFreezesTheSincerityMoneyTheDialogShows() throws Exception {
		Activity waiting = waiting();
		Flow.inRow(waiting, R.id.rv_list, 1, R.id.tv_qtsj).performClick();
		// The dialog shows 120.00. Paid, the buyer's wallet freeze goes from the demand's 50 to 50
		// + 120 = 170.00.
		assertTrue(TestApp.texts(TestApp.dialog().getWindow().getDecorView()).contains("需冻结资金 120.00 元"));
		TestApp.dialog().findViewById(R.id.tv_submit).performClick();
		TestApp.settle();
		TestApp.payPassword("123456");
		assertEquals("170.00", TestApp.record("wallets", "userId", "1001").get("totalFreezeMoney")); // the demand's 50 and 120
	}
}
