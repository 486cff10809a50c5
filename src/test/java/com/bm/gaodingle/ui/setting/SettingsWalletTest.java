/*
 * Drives the buyer's wallet and points screens through the UI and checks their figures and the
 * screens their buttons ask for. The wallet test enters through the home page's personal centre,
 * checks that the withdrawable amount equals balance minus frozen, then reads the intent each of
 * the withdraw, top-up and pay-password buttons queues. The points test enters from the Me tab.
 * Both next() and the inline getNextStartedActivity take the queued intent off the queue, so each
 * check reads the intent its own click produced.
 */
package com.bm.gaodingle.ui.setting;

import static com.bm.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bm.TestApp;
import com.bm.app.AppInitManager;
import com.bm.gaodingle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Wallet and ledger, points history (other tests may spend the buyer's money first: amounts are checked for sense). */
@RunWith(RobolectricTestRunner.class)
public class SettingsWalletTest {

	/**
	 * Removes the next queued start intent and returns its full class name; if the click queued
	 * nothing the intent is null and this throws.
	 */
	static String next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void walletShowsAmountsAndLedgerAndLeadsOn() throws Exception {
		TestApp.login(false).findViewById(R.id.iv_pcenter).performClick();
		TestApp.follow().findViewById(R.id.ll_qb).performClick();
		Activity wallet = TestApp.follow();
		// Amounts are checked by arithmetic rather than fixed values because another test may
		// already have spent the buyer's money; for example, a balance of 500.00 with 120.00
		// frozen must show 380.00 withdrawable, within 0.001.
		double all = Double.parseDouble(text(wallet, R.id.tv_ye)), frozen = Double.parseDouble(text(wallet, R.id.tv_djje));
		assertEquals(all - frozen, Double.parseDouble(text(wallet, R.id.tv_czje)), 0.001);
		View first = TestApp.row(wallet, R.id.recycler, 0);
		// A ledger amount needs a sign, digits, exactly two decimals and the yuan suffix, so
		// "+50.00元" passes and "50元" fails.
		assertTrue(((TextView) first.findViewById(R.id.tv_money)).getText().toString().matches("[+-]\\d+\\.\\d\\d元"));
		wallet.findViewById(R.id.tv_tx).performClick();
		Intent withdraw = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WithdrawalsAc.class.getName(), withdraw.getComponent().getClassName());
		// The figure is compared as text, so the withdraw screen must receive the withdrawable
		// amount exactly as the wallet formats it.
		assertEquals(text(wallet, R.id.tv_czje), withdraw.getStringExtra("availableMoney"));
		wallet.findViewById(R.id.tv_cz).performClick();
		assertEquals(RechargeAc.class.getName(), next());
		wallet.findViewById(R.id.ll_zfmm).performClick(); // the buyer has a pay password: change it
		assertEquals(UpdatePayPwdAc.class.getName(), next());
	}

	@Test
	public void pointsHistoryShowsBalanceAndRows() throws Exception {
		TestApp.meTab(TestApp.login(false)).findViewById(R.id.ll_1).performClick();
		Activity points = TestApp.follow();
		// The points on screen must equal the logged-in user's integral string exactly.
		assertEquals(AppInitManager.getInstance().getUser().integral, text(points, R.id.tv_jf));
		List<String> texts = TestApp.texts(points);
		assertTrue(texts.toString(), texts.contains("注册赠送") && texts.contains("+500"));
	}
}
