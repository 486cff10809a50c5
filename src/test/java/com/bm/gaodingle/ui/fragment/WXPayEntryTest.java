/*
 * Checks how the WeChat pay result screen closes the pay screens. weChatAnswers launches
 * WXPayEntryActivity and hands it a PayResp with the given error code, and payScreen builds a live
 * DesignerPayAc for order 7501. Heard records the keys of BaseEvents posted on the default
 * EventBus. A cancel (-2) only closes the entry screen; a success (0) closes the waiting pay
 * screen or the top-up screen and posts a refresh key naming it.
 */
package com.bm.gaodingle.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bm.TestApp;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.ui.demand.DesignerPayAc;
import com.bm.gaodingle.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/** WeChat's pay result closing the pay screens. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryTest {

	/** What the screens waiting for the result are told. */
	public static class Heard {
		/**
		 * Keys in the order the events arrived; read after the results are delivered.
		 */
		final List<String> keys = new ArrayList<>();

		@Subscribe
		public void on(BaseEvent event) {
			keys.add(event.getKey());
		}
	}

	/** WeChat answers the pay request: its result screen opens and receives the response. */
	static WXPayEntryActivity weChatAnswers(int errCode) throws Exception {
		WXPayEntryActivity entry = TestApp.launch(WXPayEntryActivity.class, new Intent());
		PayResp resp = new PayResp();
		resp.errCode = errCode;
		// onResp is called directly to hand the screen the response.
		entry.onResp(resp);
		TestApp.settle();
		return entry;
	}

	static ActivityController<DesignerPayAc> payScreen() throws Exception {
		Bundle extras = new Bundle();
		// The success check expects the key refresh_PaymentOrderAc for a pay screen opened with
		// this type.
		extras.putString("type", "PaymentOrderAc");
		extras.putString("price", "1000");
		extras.putString("orderId", "7501");
		extras.putString("orderType", "1");
		// setup drives the activity through create, start and resume so it is live when the result
		// arrives.
		ActivityController<DesignerPayAc> pay = Robolectric.buildActivity(DesignerPayAc.class, new Intent().putExtras(extras)).setup();
		TestApp.settle();
		return pay;
	}

	@Test
	public void paidResultClosesThePayScreenAndTellsTheOrderList() throws Exception {
		TestApp.login(false);
		Heard heard = new Heard();
		// Registered before any screen starts and unregistered in finally, so a failed assertion
		// does not leave it subscribed.
		EventBus.getDefault().register(heard);
		try {
			ActivityController<DesignerPayAc> pay = payScreen();
			WXPayEntryActivity entry = weChatAnswers(-2);
			assertEquals("您取消了支付！", ShadowToast.getTextOfLatestToast());
			assertTrue(entry.isFinishing());
			// The cancel closes only the entry screen; the pay screen stays open.
			assertFalse(pay.get().isFinishing());

			weChatAnswers(0);
			assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
			assertTrue(pay.get().isFinishing());
			assertTrue(heard.keys.contains("refresh_PaymentOrderAc"));
			// The pay screen is destroyed before the top-up case, which then checks only
			// RechargeAc.
			pay.destroy();

			// a top-up paid by WeChat closes the top-up screen instead
			Activity recharge = TestApp.launch(com.bm.gaodingle.ui.setting.RechargeAc.class, new Intent());
			weChatAnswers(0);
			assertTrue(recharge.isFinishing());
			assertTrue(heard.keys.contains("refresh_RechargeAc"));
		} finally {
			EventBus.getDefault().unregister(heard);
		}
	}
}
