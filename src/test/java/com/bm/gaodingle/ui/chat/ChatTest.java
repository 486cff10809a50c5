package com.bm.gaodingle.ui.chat;

import static com.bm.TestApp.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.bm.TestApp;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.demand.DemandDetailAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Chat one to one about a need and a work, with the business header and its pay button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp") // tall enough to show the business header and the messages under it
public class ChatTest {

	@Test
	public void designerOffersAWorkInChatAndTheBuyerPaysFromTheHeader() throws Exception {
		TestApp.login(true);
		// the designer sends his work 花语 to the buyer's need, as DdyhtxAc opens the need
		Activity need = TestApp.launch(DemandDetailAc.class, new Intent().putExtra("requirementId", "4001")
				.putExtra("opusId", "2001").putExtra("type", "DdyhtxAc").putExtra("opusMoney", "1200"));
		need.findViewById(R.id.ll_xsgt).performClick();
		Dialog price = ShadowDialog.getLatestDialog();
		price.findViewById(R.id.ll_b).performClick(); // 按作品价
		price.findViewById(R.id.btn_Determine).performClick();
		TestApp.settle();
		Activity chat = TestApp.follow();
		Steps.send(chat, "您好，花语按作品价出售");
		assertTrue(texts(chat).containsAll(asList("采购小王", "花语", "发布中", "价格: ￥1200", "您好，花语按作品价出售")));
		assertFalse(texts(chat).contains("支付"));

		TestApp.login(false).findViewById(R.id.iv_message).performClick();
		Activity conversations = TestApp.follow();
		assertTrue(texts(conversations).containsAll(asList("设计师阿青", "您好，花语按作品价出售")));
		((ListView) conversations.findViewById(R.id.lv_conversation)).performItemClick(null, 0, 0);
		Activity buyerChat = TestApp.follow();
		assertTrue(texts(buyerChat).containsAll(asList("设计师阿青", "花语", "发布中", "支付", "您好，花语按作品价出售")));

		// 支付: confirm the frozen deposit, then the pay password (a wrong one first)
		for (String password : new String[]{"111111", "123456"}) {
			buyerChat.findViewById(R.id.tv_pay).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
			TestApp.settle();
			Dialog pay = ShadowDialog.getLatestDialog();
			((EditText) pay.findViewById(R.id.et_paypasswork)).setText(password);
			pay.findViewById(R.id.tv_submit).performClick();
			TestApp.settle();
			if (password.equals("111111")) {
				assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
				assertTrue(texts(buyerChat).contains("发布中"));
			}
		}
		assertTrue(texts(buyerChat).contains("待上传详案"));
		assertEquals("1", TestApp.record("requirements", "requirementId", "4001").get("status"));
		assertEquals("170.00", TestApp.record("wallets", "userId", "1001").get("totalFreezeMoney")); // the demand's 50 and the 120 the dialog shows
	}

	@Test
	public void partnersRefreshCommandReloadsTheBusinessHeader() throws Exception {
		TestApp.login(false);
		Activity chat = TestApp.launch(ChatAc.class, new Intent().putExtra("userId", "1002")); // as 消息 opens it
		assertFalse(texts(chat).contains("花语"));

		// on his phone the designer offers 花语 for the need (DemandDetailAc.saveOpusSend), then his chat sends 刷新业务
		Steps.offer(chat, "1002", "2001");
		assertFalse(texts(chat).contains("花语"));
		Steps.refreshFrom("1002", "1001");
		assertTrue(texts(chat).containsAll(asList("花语", "价格: ￥1200", "支付")));
	}
}
