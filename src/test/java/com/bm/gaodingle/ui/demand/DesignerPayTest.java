package com.bm.gaodingle.ui.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.bm.TestApp;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.IndexUI.CopyrightApplicationAc;
import com.bm.gaodingle.ui.works.UnpaidWorkAc;
import com.bm.paylibrary.wepay.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.BackendServer;

/** The shared pay screen: balance with the pay password, coupon, address; WeChat Pay and Alipay answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class DesignerPayTest {

	@Before
	public void start() throws Exception {
		// Runs before every test, so the records read below come from the started backend.
		TestApp.startBackend();
	}

	/** The buyer's order 7705 waiting for payment (status 3), paid from its work screen's 去支付. */
	static Activity payScreen() throws Exception {
		TestApp.login(false);
		Activity unpaid = TestApp.launch(UnpaidWorkAc.class, new Intent().putExtra("type", "3").putExtra("requirementId", "4705"));
		// The unpaid work screen gets type 3 and requirement 4705. Its pay button must open
		// DesignerPayAc for order 7705, and both assertions pin that before any test relies on it.
		Activity pay = Flow.open(unpaid, R.id.tv_pay);
		assertEquals(DesignerPayAc.class, pay.getClass());
		assertEquals("7705", pay.getIntent().getStringExtra("orderId"));
		return pay;
	}

	static double money(String userId) {
		// walletMoney is held as a string in the record, so it is parsed here. The callers compare
		// amounts with a 0.001 tolerance.
		return Double.parseDouble((String) TestApp.record("wallets", "userId", userId).get("walletMoney"));
	}

	static String orderStatus() {
		return (String) TestApp.record("orders", "orderId", "7705").get("orderStatus");
	}

	@Test
	public void paysAnOrderFromTheBalanceWithACoupon() throws Exception {
		// The balance is read before any action, so the last checks can subtract exactly what was
		// charged.
		double before = money("1001");
		Activity pay = payScreen();
		// The price appears in two separate labels, ¥1200 and ¥ 1200, and both must be present.
		assertTrue(TestApp.texts(pay).containsAll(java.util.Arrays.asList("¥1200", "¥ 1200")));

		// Picking the 满100减20 coupon from the dialog lowers the total: 1200 minus 20 gives the ¥
		// 1180.0 shown, which is the amount later taken from the wallet.
		TestApp.tap(pay, R.id.ll_yhj_yes);
		Dialog coupons = TestApp.dialog();
		TestApp.tap(coupons.getWindow().getDecorView(), "满100减20");
		TestApp.settle();
		assertTrue(TestApp.texts(pay).containsAll(java.util.Arrays.asList("满100减20", "¥ 1180.0")));

		// A wrong password comes first. The toast must report it and order 7705 must still be in
		// status 3, so nothing is charged before the correct password.
		TestApp.tap(pay, R.id.tv_logout);
		TestApp.payPassword("111111");
		assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("3", orderStatus());

		TestApp.tap(pay, R.id.tv_logout);
		TestApp.payPassword("123456");
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertTrue(pay.isFinishing());
		// Exactly 1180 leaves wallet 1001 (1200 less the 20 coupon). The order moves to 7 and
		// coupon record 9001 is marked used.
		assertEquals(before - 1180, money("1001"), 0.001);
		assertEquals("7", orderStatus());
		assertEquals("1", TestApp.record("couponRecords", "couponRecordId", "9001").get("used"));
	}

	@Test
	public void aShortBalanceOffersARecharge() throws Exception {
		// Setting the balance to 100 before the screen opens makes 1200 unaffordable. Instead of
		// paying, a dialog states the full 1200.00 due and the order stays at 3.
		TestApp.record("wallets", "userId", "1001").put("walletMoney", "100");
		Activity pay = payScreen();
		TestApp.tap(pay, R.id.tv_logout);
		assertTrue(TestApp.texts(TestApp.dialog().getWindow().getDecorView()).contains("需要支付 1200.00 元"));
		assertEquals("3", orderStatus());
	}

	@Test
	public void weChatPayAndAlipayAnswerUnpaid() throws Exception {
		double before = money("1001");
		Activity pay = payScreen();
		// Choosing WeChat Pay hands off to PayActivity, which is already finishing when followed
		// and leaves the toast checked below.
		TestApp.tap(pay, R.id.ll_wx);
		TestApp.tap(pay, R.id.tv_logout);
		Activity weChat = TestApp.follow();
		assertEquals(PayActivity.class, weChat.getClass());
		assertTrue(weChat.isFinishing());
		assertEquals("无法发起微信支付，请确认已安装微信", ShadowToast.getTextOfLatestToast());

		// Alipay answers asynchronously, so the test waits for the 支付失败！ toast. Only then does it
		// check that the pay screen stays open and that neither the order nor the wallet changed.
		TestApp.tap(pay, R.id.ll_zfb);
		TestApp.tap(pay, R.id.tv_logout);
		TestApp.await(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return "支付失败！".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertFalse(pay.isFinishing());
		assertEquals("3", orderStatus());
		assertEquals(before, money("1001"), 0.001);
	}

	@Test
	public void paysAMaterialToTheChosenAddress() throws Exception {
		double before = money("1001");
		TestApp.login(false);
		// as the buyer's material orders list (ShopOrderListTwoAc) opens it for an unpaid order
		Activity pay = TestApp.launch(DesignerPayAc.class, new Intent().putExtra("price", "80").putExtra("type", "ShopOrderListTwoAc")
				.putExtra("category", "2").putExtra("payType", "1").putExtra("materialOrderId", "5603"));
		// The address row shows for this material order and starts with an address already filled
		// in.
		assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_address).getVisibility());
		assertTrue(TestApp.texts(pay).contains("地址：浙江省 杭州市 西湖区 文三路100号"));

		pay.findViewById(R.id.ll_address).performClick();
		// The address pick is a result round trip. The request intent is captured before it is
		// followed, row 0 of the address list is tapped, and that screen's result code and intent
		// are handed back to the pay screen by hand.
		Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		Activity addresses = TestApp.follow();
		Flow.row(addresses, R.id.recycler, 0);
		shadowOf(pay).receiveResult(request, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
		assertTrue(TestApp.texts(pay).contains("浙江省 杭州市 西湖区 文三路100号"));

		TestApp.tap(pay, R.id.tv_logout);
		TestApp.payPassword("123456");
		// This material order answers 操作成功 rather than 支付成功. The order moves to 2, records address
		// 9301 and costs the 80 passed in as price.
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> order = TestApp.record("materialOrders", "materialOrderId", "5603");
		assertEquals("2", order.get("orderStatus"));
		assertEquals("9301", order.get("addressId"));
		assertEquals(before - 80, money("1001"), 0.001);
	}

	@Test
	public void paysForACopyrightRegistration() throws Exception {
		// Wallet 1002 is the one checked here, read before login(true).
		double before = money("1002");
		TestApp.login(true);
		Activity apply = TestApp.launch(CopyrightApplicationAc.class, new Intent());
		TestApp.type(apply, R.id.et_name, "花语");
		Flow.pickImage(apply, R.id.recycler);
		Activity pay = Flow.open(apply, R.id.tv_sq);
		assertEquals("CopyrightApplicationAc", pay.getIntent().getStringExtra("type"));
		assertTrue(TestApp.texts(pay).contains("¥300"));

		TestApp.tap(pay, R.id.tv_logout);
		TestApp.payPassword("123456");
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertTrue(pay.isFinishing());
		Map<String, Object> copyright = BackendServer.tables().get("copyrights").get(0);
		assertEquals("花语", copyright.get("opusName"));
		assertEquals("1", copyright.get("paid"));
		assertEquals(before - 300, money("1002"), 0.001);
	}
}
