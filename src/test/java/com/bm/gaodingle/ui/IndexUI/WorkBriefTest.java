/*
 * Exercises the brief work screen, JaneWorksOneActivity, from two entries: a work found through
 * search (Index.work) and a work matched to the buyer's design task. Buying freezes money and
 * needs the pay password. A wrong password leaves the screen open, while the right one replaces it
 * with UnpaidWorkAc and adds an order row. Balances are set up by editing the backend's wallet row
 * before the screen opens.
 */
package com.bm.gaodingle.ui.IndexUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bm.TestApp;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.chat.ChatAc;
import com.bm.gaodingle.ui.setting.RechargeAc;
import com.bm.gaodingle.ui.works.UnpaidWorkAc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.BackendServer;

/** A work in brief mode: buy with wallet and pay password, order for a design task, chat, call, meet, share. */
@RunWith(RobolectricTestRunner.class)
public class WorkBriefTest {

	@Before
	public void start() throws Exception {
		TestApp.startBackend();
	}

	@Test
	public void buyerBuysAWorkWithThePayPassword() throws Exception {
		Activity work = Index.work(TestApp.login(false));
		// Orders are counted before buying, so the final check needs exactly one new row whatever
		// the tables already held.
		int orders = Index.records("orders", "buyerUserId", "1001").size();
		TestApp.tap(Index.page(work, 0).findViewById(R.id.tv_gm));
		// A direct buy freezes 170.00 for this work.
		assertTrue(Index.dialogTexts().contains("需冻结资金 170.00 元"));
		TestApp.tap(TestApp.dialog().findViewById(R.id.tv_submit));
		TestApp.payPassword("111111");
		Index.toast("支付密码错误");
		assertFalse(work.isFinishing());

		TestApp.tap(Index.page(work, 0).findViewById(R.id.tv_gm));
		TestApp.tap(TestApp.dialog().findViewById(R.id.tv_submit));
		TestApp.payPassword("123456");
		// On the second try the buy dialog and the pay password run again from the start, and this
		// time the next started screen is the unpaid order.
		Activity unpaid = TestApp.next();
		assertTrue(work.isFinishing());
		assertEquals(UnpaidWorkAc.class, unpaid.getClass());
		Index.shows(unpaid, "*注：设计师将在7天内上传详案,在此之前可无责取消");
		assertEquals(orders + 1, Index.records("orders", "buyerUserId", "1001").size());
	}

	@Test
	public void aWorkScreenStartedWithoutExtrasStillOpens() throws Exception {
		JaneWorksOneActivity.launch(TestApp.login(false));
		// Without opusId or any other extra, the screen must still stay open rather than finish.
		assertFalse(TestApp.follow().isFinishing());
	}

	@Test
	public void shortBalanceGoesToRecharge() throws Exception {
		Map<String, Object> wallet = TestApp.record("wallets", "userId", "1001");
		// Sets the frozen amount to the wallet money minus 100, which leaves 100 free: a wallet of
		// 500 gets 400 frozen. That is less than the 170 needed, so the dialog offers recharge
		// instead of payment.
		wallet.put("totalFreezeMoney", String.valueOf(Double.parseDouble(String.valueOf(wallet.get("walletMoney"))) - 100));
		Activity work = Index.work(TestApp.login(false));
		TestApp.tap(Index.page(work, 0).findViewById(R.id.tv_gm));
		assertTrue(Index.dialogTexts().contains("100.00 元"));
		assertTrue(Index.dialogTexts().contains("去充值"));
		assertEquals(RechargeAc.class, Index.open(TestApp.dialog().findViewById(R.id.tv_submit)).getClass());
	}

	/** A matched work as DesignerJdAc opens it for the buyer's design task 4801. */
	static Activity matchedWork() throws Exception {
		TestApp.login(false);
		// Adds design task 4801 for buyer 1001 straight into the backend tables with status 0, so
		// the order below can move it to 1.
		BackendServer.tables().get("requirements").add(Index.map("requirementId", "4801", "userId", "1001", "requirementType", "1", "status", "0", "money", "1000"));
		Bundle extras = new Bundle();
		extras.putString("opusId", "2001");
		extras.putString("requirementId", "4801");
		// The type extra names the screen this entry imitates, and it switches the work screen
		// into its matched-order mode.
		extras.putString("type", "DesignerJdAc");
		return TestApp.launch(JaneWorksOneActivity.class, new Intent().putExtras(extras));
	}

	@Test
	public void buyerOrdersAWorkForHisDesignTask() throws Exception {
		Map<String, Object> wallet = TestApp.record("wallets", "userId", "1001"); // 150 free: the 120 charged, not the 170 of a direct buy
		wallet.put("totalFreezeMoney", String.valueOf(Double.parseDouble(String.valueOf(wallet.get("walletMoney"))) - 150));
		Activity work = matchedWork();
		Index.shows(work, "¥1200");
		// In matched mode the ll_cz block is hidden, and the order is placed from xd_layout
		// instead.
		assertEquals(View.GONE, Index.page(work, 0).findViewById(R.id.ll_cz).getVisibility());
		TestApp.tap(Index.page(work, 0).findViewById(R.id.xd_layout));
		assertTrue(Index.dialogTexts().contains("需冻结资金 120.00 元"));
		TestApp.tap(TestApp.dialog().findViewById(R.id.tv_submit));
		TestApp.payPassword("123456");
		assertEquals(UnpaidWorkAc.class, TestApp.next().getClass());
		// Paying marks task 4801 with status 1 and links the new order to work 2001.
		assertEquals("1", TestApp.record("requirements", "requirementId", "4801").get("status"));
		assertEquals("2001", TestApp.record("orders", "requirementId", "4801").get("opusId"));
	}

	@Test
	public void buyerChatsMeetsCallsAndShares() throws Exception {
		Activity work = Index.work(TestApp.login(false));
		View page = Index.page(work, 0);

		Activity chat = Index.open(page.findViewById(R.id.img_im)); // the business's service staff answers
		assertEquals(ChatAc.class, chat.getClass());
		assertEquals("1003", chat.getIntent().getStringExtra("userId"));
		// Opening the chat also writes a pushRecords row that ties user 1003 to work 2001.
		assertEquals("2001", TestApp.record("pushRecords", "otherUserId", "1003").get("identificationId"));

		TestApp.tap(page.findViewById(R.id.tv_xxyg));
		Index.dialogShows("服务人员将尽快与您联系");
		assertEquals(1, Index.records("meetings", "userId", "1001").size());
		Activity again = TestApp.launch(JaneWorksOneActivity.class, work.getIntent());
		Index.shows(again, "¥1200");
		// A fresh screen with the same intent finds the signup and leaves the button without a
		// click listener.
		assertFalse(Index.page(again, 0).findViewById(R.id.tv_xxyg).hasOnClickListeners()); // signed up already

		TestApp.tap(page.findViewById(R.id.img_phone));
		assertTrue(Index.dialogTexts().contains("13800000002"));
		TestApp.tap(TestApp.dialog().findViewById(R.id.btn_Determine));
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000002", call.getDataString());

		TestApp.tap(page.findViewById(R.id.img_right));
		TestApp.tap(TestApp.dialog().findViewById(R.id.btn_share_wx));
		Index.toast("本版本未接入WEIXIN分享，未分享");
	}

	@Test
	public void buyerAsksAboutHisDesignTaskThroughHisBusinessService() throws Exception {
		Activity chat = Index.open(Index.page(matchedWork(), 0).findViewById(R.id.img_im));
		assertEquals(ChatAc.class, chat.getClass());
		assertEquals("1003", chat.getIntent().getStringExtra("userId"));
	}

	@Test
	public void buyerWithoutABusinessServiceChatsWithTheDesigner() throws Exception {
		// For user 1005 the chat goes to user 1002, not to 1003 as it does for buyer 1001.
		Activity work = Index.work(TestApp.loginAs("1005"));
		Activity chat = Index.open(Index.page(work, 0).findViewById(R.id.img_im));
		assertEquals(ChatAc.class, chat.getClass());
		assertEquals("1002", chat.getIntent().getStringExtra("userId"));
	}
}
