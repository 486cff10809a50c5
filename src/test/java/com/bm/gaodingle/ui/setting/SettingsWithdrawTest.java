/*
 * Runs payment authentication, withdrawal and top-up through the UI and checks both the screens
 * and the backend's effect. authenticate() submits an account and then the received amount, in the
 * two-stage order the authentication screen uses. The withdrawal test reaches that screen from the
 * withdraw dialog, and the account it authenticates is what then allows the withdrawal. The
 * withdrawal and top-up tests end by reopening the wallet from the personal centre. They compare
 * its withdrawable amount with the one read at the start to show whether money moved.
 */
package com.bm.gaodingle.ui.setting;

import static com.bm.TestApp.text;
import static com.bm.TestApp.type;
import static com.bm.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bm.TestApp;
import com.bm.gaodingle.R;
import com.bm.paylibrary.alipay.Order;
import com.bm.paylibrary.wepay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Payment authentication, withdrawal, top-up. */
@RunWith(RobolectricTestRunner.class)
public class SettingsWithdrawTest {

	/** Submits an Alipay account and the amount received on the payment authentication screen. */
	static void authenticate(Activity auth, String account) throws Exception {
		// The account goes first; the amount row only replaces it once the account is in review.
		type(auth, R.id.et_pay_account, account);
		tap(auth, R.id.tv_pay_acction);
		type(auth, R.id.et_pay_money, "0.23");
		tap(auth, R.id.tv_pay_money);
	}

	@Test
	public void designerAuthenticatesAnAlipayAccount() throws Exception {
		Activity auth = SettingsHubTest.fromCentre(true, R.id.ll_zfrz);
		assertEquals(PayCertificationAc.class, auth.getClass());
		// For a designer the ll_zj block is hidden on this screen.
		assertEquals(View.GONE, auth.findViewById(R.id.ll_zj).getVisibility());
		// Submitting with the account empty only raises the empty-account toast and leaves the
		// status unchanged.
		tap(auth, R.id.tv_pay_acction);
		assertEquals("支付宝账号不能为空", ShadowToast.getTextOfLatestToast());

		type(auth, R.id.et_pay_account, "qing@example.com");
		tap(auth, R.id.tv_pay_acction);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// Once the account is accepted, the status reads "in review", a note appears and the
		// account row hides, leaving the amount step.
		assertEquals("认证中", text(auth, R.id.tv_zfb_states));
		assertTrue(auth.findViewById(R.id.tv_zfb_ms).isShown());
		assertEquals(View.GONE, auth.findViewById(R.id.ll_pay_acction).getVisibility());

		tap(auth, R.id.tv_pay_money);
		assertEquals("金额不能为空", ShadowToast.getTextOfLatestToast());
		type(auth, R.id.et_pay_money, "0.23");
		tap(auth, R.id.tv_pay_money);
		assertEquals("已认证", text(auth, R.id.tv_zfb_states));
		assertEquals(View.GONE, auth.findViewById(R.id.tv_zfb_ms).getVisibility());
		assertEquals(View.GONE, auth.findViewById(R.id.ll_pay_money).getVisibility());

		// The status and account are checked on a freshly launched screen, so they must come back
		// from the backend rather than from the first screen's views.
		Activity again = TestApp.launch(PayCertificationAc.class, new Intent());
		assertEquals("已认证", text(again, R.id.tv_zfb_states));
		assertEquals("qing@example.com", text(again, R.id.tv_payId));
	}

	@Test
	public void buyerWithdrawsOnceAuthenticated() throws Exception {
		TestApp.login(false).findViewById(R.id.iv_pcenter).performClick();
		Activity centre = TestApp.follow();
		tap(centre, R.id.ll_qb);
		Activity wallet = TestApp.follow();
		String before = text(wallet, R.id.tv_czje);
		tap(wallet, R.id.tv_tx);
		Activity out = TestApp.follow();
		assertEquals(WithdrawalsAc.class, out.getClass());
		assertEquals(before, text(out, R.id.tv_ye));

		type(out, R.id.et_txje, "100");
		// ll_b selects the channel whose prompt names WeChat and ll_a the one naming Alipay; with
		// neither authenticated, submitting asks to authenticate first. Cancel keeps the user on
		// the withdraw screen.
		tap(out, R.id.ll_b);
		tap(out, R.id.tv_logout);
		assertEquals("微信平台未认证，请先去认证？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_Cancel).performClick();
		tap(out, R.id.ll_a);
		tap(out, R.id.tv_logout);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("支付宝平台未认证，请先去认证？", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
		ask.findViewById(R.id.btn_Determine).performClick();
		// settle() lets the confirm's navigation happen before follow() reads the screen it
		// opened.
		TestApp.settle();
		Activity auth = TestApp.follow();
		assertEquals(PayCertificationAc.class, auth.getClass());
		// The withdraw screen `out` is still alive underneath, so the checks continue on it after
		// authenticating.
		authenticate(auth, "wang@example.com");

		// 99999 is expected to exceed the available balance and gives the insufficient-funds
		// toast. An empty amount then gives its own toast, and only a valid amount goes through.
		type(out, R.id.et_txje, "99999");
		tap(out, R.id.tv_logout);
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
		type(out, R.id.et_txje, "");
		tap(out, R.id.tv_logout);
		assertEquals("提现金额不能为空", ShadowToast.getTextOfLatestToast());
		type(out, R.id.et_txje, "100");
		tap(out, R.id.tv_logout);
		assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
		// A successful application closes the withdraw screen.
		assertTrue(out.isFinishing());

		tap(centre, R.id.ll_qb);
		// The expected text uses %.2f in the default locale; for example, "380.00" before gives
		// "280.00" after.
		assertEquals(String.format("%.2f", Double.parseDouble(before) - 100), text(TestApp.follow(), R.id.tv_czje));
	}

	@Test
	public void buyerTopsUpButThePaymentIsNotMade() throws Exception {
		TestApp.login(false).findViewById(R.id.iv_pcenter).performClick();
		Activity centre = TestApp.follow();
		tap(centre, R.id.ll_qb);
		Activity wallet = TestApp.follow();
		String before = text(wallet, R.id.tv_czje);
		tap(wallet, R.id.tv_cz);
		Activity recharge = TestApp.follow();
		assertEquals(RechargeAc.class, recharge.getClass());

		tap(recharge, R.id.tv_logout);
		assertEquals("充值金额不能为空", ShadowToast.getTextOfLatestToast());
		// Row 2 of the preset list is the 100-yuan option; choosing it supplies the amount that
		// was missing on the first submit.
		View preset = TestApp.row(recharge, R.id.rv_list, 2);
		assertEquals("100元", ((TextView) preset.findViewById(R.id.tv_name)).getText().toString());
		preset.performClick();
		tap(recharge, R.id.ll_zfb);
		tap(recharge, R.id.tv_logout);
		// The Alipay attempt reports failure asynchronously, so the test polls for the toast
		// rather than asserting at once, and the screen stays open.
		TestApp.await(() -> "支付失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!recharge.isFinishing());

		tap(recharge, R.id.ll_wx);
		tap(recharge, R.id.tv_logout);
		// With WeChat chosen, the app opens the payment library's PayActivity with pageType "01"
		// and an order whose id is not empty. With no WeChat app available, that screen toasts
		// that payment cannot start.
		Activity wx = TestApp.follow();
		assertEquals(PayActivity.class, wx.getClass());
		assertEquals("01", wx.getIntent().getStringExtra("pageType"));
		assertTrue(!((Order) wx.getIntent().getSerializableExtra("info")).orderId.isEmpty());
		assertEquals("无法发起微信支付，请确认已安装微信", ShadowToast.getTextOfLatestToast());

		tap(centre, R.id.ll_qb);
		// Neither failed payment changed the withdrawable amount.
		assertEquals(before, text(TestApp.follow(), R.id.tv_czje));
	}
}
