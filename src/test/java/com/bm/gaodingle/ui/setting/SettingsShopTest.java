/*
 * Robolectric tests of material sales: the buyer's shop orders, split by a pager into pending and
 * paid tabs, and the seller's sales record, where an item is shipped. The buyer's paid tab then
 * opens a courier dialog that shows the company and tracking number the seller entered.
 */
package com.bm.gaodingle.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.bm.TestApp;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.demand.DesignerPayAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Shop orders, material sales records. */
@RunWith(RobolectricTestRunner.class)
public class SettingsShopTest {

	/** Page i of a tab screen's pager. */
	static View page(Activity tabs, int i) {
		// Reads fragment i's view from the support fragment manager; a later tab is read only
		// after the pager has moved to it and settled.
		return ((FragmentActivity) tabs).getSupportFragmentManager().getFragments().get(i).getView();
	}

	static View firstRow(View page) {
		// findViewHolderForAdapterPosition returns null when position 0 is not laid out, so the
		// list must already be showing its first row.
		return ((RecyclerView) page.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(0).itemView;
	}

	@Test
	public void buyerPaysAPendingShopOrderAndSeesThePaidOnes() throws Exception {
		Activity shop = SettingsHubTest.fromMeTab(false, R.id.ll_5);
		assertEquals(ShopOrderListTwoAc.class, shop.getClass());
		View pending = page(shop, 0);
		// The pending order is priced in points.
		assertTrue(TestApp.texts(pending).containsAll(Arrays.asList("云纹", "30", "积分", "支付")));
		firstRow(pending).findViewById(R.id.tv_see).performClick();
		Intent pay = TestApp.started();
		assertEquals(DesignerPayAc.class.getName(), pay.getComponent().getClassName());
		assertEquals("ShopOrderListTwoAc", pay.getStringExtra("type"));
		assertEquals("30", pay.getStringExtra("price"));
		assertEquals("2", pay.getStringExtra("payType"));
		// The pay intent carries payType "2" and the material order ID 5602.
		assertEquals("5602", pay.getStringExtra("materialOrderId"));

		((ViewPager) shop.findViewById(R.id.vp)).setCurrentItem(1);
		TestApp.settle();
		assertTrue(TestApp.texts(page(shop, 1)).containsAll(Arrays.asList("刺绣样布", "80", "元", "查看物流信息")));
	}

	@Test
	public void sellerShipsASoldMaterialAndTheBuyerSeesTheCourier() throws Exception {
		Activity sales = SettingsHubTest.fromMeTab(true, R.id.ll_9);
		assertEquals(ScAc.class, sales.getClass());
		assertTrue(TestApp.texts(sales).containsAll(Arrays.asList("素材出售记录", "刺绣样布", "待发货")));
		TestApp.row(sales, R.id.rv_list, 0).findViewById(R.id.tv_fh).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_kdmc)).setText("中通快递");
		d.findViewById(R.id.tv_add).performClick();
		// With only the courier company filled, the dialog refuses to submit.
		assertEquals("请完善快递信息", ShadowToast.getTextOfLatestToast());
		((EditText) d.findViewById(R.id.et_kddh)).setText("ZT998877");
		d.findViewById(R.id.tv_add).performClick();
		TestApp.settle();
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		// After shipping, the record's status becomes completed.
		assertTrue(TestApp.texts(sales).contains("交易完成"));

		Activity shop = SettingsHubTest.fromMeTab(false, R.id.ll_5);
		((ViewPager) shop.findViewById(R.id.vp)).setCurrentItem(1);
		TestApp.settle();
		// On the paid tab the same button opens the courier dialog instead of paying.
		firstRow(page(shop, 1)).findViewById(R.id.tv_see).performClick();
		Dialog courier = ShadowDialog.getLatestDialog();
		assertTrue(TestApp.texts(courier.getWindow().getDecorView()).containsAll(Arrays.asList("中通快递", "ZT998877")));
	}
}
