/*
 * Robolectric tests for orders paid on someone else's behalf. One is the buyer's list of orders
 * that others asked him to pay, which hands an order to DesignerPayAc. The other is the screen
 * where he names a company allowed to pay for him. Screens open through SettingsHubTest.fromMeTab
 * and TestApp.follow, and toasts and dialogs are read through Robolectric shadows after
 * TestApp.settle lets pending work finish.
 */
package com.bm.gaodingle.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.TestApp;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.demand.DesignerPayAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Orders others asked me to pay, who may pay for me. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPaymentTest {

	@Test
	public void buyerPaysAnOrderAnotherAskedFor() throws Exception {
		Activity orders = SettingsHubTest.fromMeTab(false, R.id.ll_7);
		assertEquals(PaymentOrderAc.class, orders.getClass());
		assertTrue(TestApp.texts(orders).containsAll(Arrays.asList("华美家纺", "锦绣设计", "方圆", "待付款", "¥1500")));
		TestApp.row(orders, R.id.rv_list, 0).findViewById(R.id.tv_pay).performClick();
		// The intent launched by the pay button carries the caller tag, order type, price and
		// order ID that the pay screen reads.
		Intent pay = TestApp.started();
		assertEquals(DesignerPayAc.class.getName(), pay.getComponent().getClassName());
		assertEquals("PaymentOrderAc", pay.getStringExtra("type"));
		assertEquals("3", pay.getStringExtra("orderType"));
		assertEquals("1500", pay.getStringExtra("price"));
		assertEquals("7502", pay.getStringExtra("orderId"));

		((ViewPager) orders.findViewById(R.id.vp)).setCurrentItem(1);
		TestApp.settle();
		// The second tab's fragment view is read only after the pager has moved to it and settled;
		// its list is empty, so the placeholder text shows.
		View done = ((FragmentActivity) orders).getSupportFragmentManager().getFragments().get(1).getView();
		assertTrue(TestApp.texts(done).contains("暂无数据"));
	}

	@Test
	public void buyerAsksACompanyToPayForHim() throws Exception {
		Activity management = SettingsHubTest.fromMeTab(false, R.id.ll_8);
		management.findViewById(R.id.ll_1).performClick();
		Activity toMe = TestApp.follow();
		assertEquals(PaymentToMyAc.class, toMe.getClass());
		EditText name = (EditText) toMe.findViewById(R.id.et_acount);

		// An empty nickname fails at once, while an unknown one fails only after the server
		// lookup, hence the settle before the second toast.
		toMe.findViewById(R.id.tv_add).performClick();
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		name.setText("无此人");
		toMe.findViewById(R.id.tv_add).performClick();
		TestApp.settle();
		assertEquals("暂无此用户信息", ShadowToast.getTextOfLatestToast());

		name.setText("华美家纺");
		toMe.findViewById(R.id.tv_add).performClick();
		TestApp.settle();
		// A known nickname opens a confirmation dialog with the full company name; the dialog's
		// own add button sends the request.
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("华美家纺有限公司", ((TextView) d.findViewById(R.id.tv_name)).getText().toString());
		d.findViewById(R.id.tv_add).performClick();
		TestApp.settle();
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		View row = TestApp.row(toMe, R.id.recycler, 0);
		assertEquals("华美家纺", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_shz).getVisibility());

		// Adding the same company a second time goes through the dialog and is refused as a
		// duplicate.
		toMe.findViewById(R.id.tv_add).performClick();
		TestApp.settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_add).performClick();
		TestApp.settle();
		assertEquals("已添加过该账号", ShadowToast.getTextOfLatestToast());
	}
}
