package com.bm.gaodingle.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.TestApp;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.demand.DesignerPayAc;
import com.bm.gaodingle.ui.works.UnpaidWorkAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Buyer's design orders, designer's sold orders. */
@RunWith(RobolectricTestRunner.class)
public class SettingsOrdersTest {

	@Test
	public void buyerSeesCompletedOrderAndAsksForTheCopyright() throws Exception {
		Activity orders = SettingsHubTest.fromCentre(false, R.id.ll_jy);
		assertEquals(OrderUserListAc.class, orders.getClass());
		assertTrue(TestApp.texts(orders).containsAll(Arrays.asList("樱语", "已完成", "版权号:暂无", "¥1200")));
		TestApp.row(orders, R.id.rv_list, 0).findViewById(R.id.tv_bbzy).performClick();
		TestApp.settle();
		Intent pay = TestApp.started();
		assertEquals(DesignerPayAc.class.getName(), pay.getComponent().getClassName());
		assertEquals("copyrightApplyTransfer", pay.getStringExtra("type"));
		assertEquals("100", pay.getStringExtra("price"));
		assertEquals("7501", pay.getStringExtra("orderId"));
	}

	@Test
	public void designerEntersPrintCourierAndBuyerSeesIt() throws Exception {
		Activity orders = SettingsHubTest.fromCentre(true, R.id.ll_jy);
		assertEquals(OrderDesignerListAc.class, orders.getClass());
		assertTrue(TestApp.texts(orders).containsAll(Arrays.asList("樱语", "已售")));
		View row = TestApp.row(orders, R.id.rv_list, 0);
		row.findViewById(R.id.tv_dyg).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// Confirming with empty courier fields is refused with 请完善快递信息.
		d.findViewById(R.id.tv_add).performClick();
		assertEquals("请完善快递信息", ShadowToast.getTextOfLatestToast());
		((EditText) d.findViewById(R.id.et_kdmc)).setText("顺丰速运");
		((EditText) d.findViewById(R.id.et_kddh)).setText("SF1234567890");
		d.findViewById(R.id.tv_add).performClick();
		TestApp.settle();
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

		// tv_pj on the same row starts CommentAc for order 7501.
		row.findViewById(R.id.tv_pj).performClick();
		Intent comment = TestApp.started();
		assertEquals(CommentAc.class.getName(), comment.getComponent().getClassName());
		assertEquals("7501", comment.getStringExtra("orderId"));

		// Logging in again as the buyer and opening tv_wuliu on the same order shows the name and
		// number the designer entered. The invoice block ll_fpInfo stays hidden.
		Activity mine = SettingsHubTest.fromCentre(false, R.id.ll_jy);
		TestApp.row(mine, R.id.rv_list, 0).findViewById(R.id.tv_wuliu).performClick();
		Dialog courier = ShadowDialog.getLatestDialog();
		assertEquals("快递名称：顺丰速运", ((TextView) courier.findViewById(R.id.tv_dyName)).getText().toString());
		assertEquals("快递单号：SF1234567890", ((TextView) courier.findViewById(R.id.tv_dyCode)).getText().toString());
		assertEquals(View.GONE, courier.findViewById(R.id.ll_fpInfo).getVisibility());
	}

	@Test
	public void buyersSeededOrdersNameTheirWorksOpenAndCancel() throws Exception {
		Activity orders = SettingsHubTest.fromCentre(false, R.id.ll_jy);
		// Row 1 names its work 春芽 in tv_name.
		assertEquals("春芽", TestApp.text(TestApp.row(orders, R.id.rv_list, 1), R.id.tv_name));
		TestApp.tap(TestApp.row(orders, R.id.rv_list, 0)); // 樱语, 已完成
		Activity done = TestApp.follow();
		assertEquals(UnpaidWorkAc.class, done.getClass());
		assertTrue(TestApp.texts(done).containsAll(Arrays.asList("樱语", "一般需求", "需要一套樱花床品")));

		TestApp.tap(TestApp.row(orders, R.id.rv_list, 2)); // 秋菊, 待上传详案
		Activity waiting = TestApp.follow();
		// Cancelling through ll_qx and confirming the dialog leaves requirement 4702 with status
		// "12", read back from the record store.
		waiting.findViewById(R.id.ll_qx).performClick();
		TestApp.dialog().findViewById(R.id.btn_Determine).performClick();
		TestApp.settle();
		assertEquals("12", TestApp.record("requirements", "requirementId", "4702").get("status")); // its demand is released
	}
}
