/*
 * Seeds the buyer's collections directly into the backend tables, then drives the
 * collected-materials screen. It covers redeeming with points, paying cash through the pay screen,
 * uncollecting, and clearing collections whose material has been withdrawn. Each UI action is
 * checked against the backend tables afterwards. collect() runs after startBackend() and before
 * the screen is launched, so the seeded rows exist when the screen loads its list.
 */
package com.bm.gaodingle.ui.works;

import static com.bm.TestApp.record;
import static com.bm.TestApp.row;
import static com.bm.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bm.TestApp;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.demand.DesignerPayAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** The buyer's collected materials: redeem with points, buy, uncollect, clear the withdrawn ones. */
@RunWith(RobolectricTestRunner.class)
public class MyMaterialTest {

	/**
	 * Builds a collection row of type "1" for user 1001, with a snapshot priced at 10 cash and 0
	 * points; the id is "c" plus the material id, for example "c5002".
	 */
	static void collect(String materialId, String name) {
		Map<String, Object> c = new LinkedHashMap<>();
		c.put("collectionId", "c" + materialId);
		c.put("userId", "1001");
		c.put("itemsId", materialId);
		c.put("collectionType", "1");
		Map<String, Object> snapshot = new LinkedHashMap<>();
		snapshot.put("materialId", materialId);
		snapshot.put("materialName", name);
		snapshot.put("cashMoney", "10");
		snapshot.put("integralMoney", "0");
		c.put("snapshot", snapshot);
		List<Map<String, Object>> rows = BackendServer.tables().get("collections");
		// The collections table is created if it does not exist yet, so collect() works whether or
		// not the seed defined it.
		if (rows == null) BackendServer.tables().put("collections", rows = new java.util.ArrayList<>());
		rows.add(c);
	}

	@Test
	public void buyerRedeemsBuysAndUncollectsMaterials() throws Exception {
		TestApp.startBackend();
		collect("5002", "波点"); // collected earlier in the material library; 5099 was withdrawn since
		collect("5001", "樱花图案");
		collect("5099", "旧花纹");
		TestApp.login(false);
		Activity mine = TestApp.launch(MyMaterialAc.class, new Intent());
		// The screen shows current prices (50 points, ¥30) rather than the snapshot's 10, and
		// still lists the withdrawn 5099.
		assertTrue(TestApp.texts(mine).containsAll(Arrays.asList("我的收藏素材", "波点", "50", "樱花图案", "¥30", "旧花纹")));

		row(mine, R.id.rv_list, 0).findViewById(R.id.tv_gm).performClick(); // 波点 for 50 points
		TestApp.settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
		TestApp.settle();
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		// 450 is what is left of 500 after the 50 points spent on 波点.
		assertEquals("450", record("wallets", "userId", "1001").get("integral"));
		// A points purchase completes at once, creating a material order with status "2".
		assertEquals("2", record("materialOrders", "materialId", "5002", "userId", "1001").get("orderStatus"));

		row(mine, R.id.rv_list, 1).findViewById(R.id.tv_gm).performClick(); // 樱花图案 for ¥30
		TestApp.settle();
		Intent pay = TestApp.started();
		assertEquals(DesignerPayAc.class.getName(), pay.getComponent().getClassName());
		assertEquals("30", pay.getStringExtra("price"));
		assertEquals("1", pay.getStringExtra("payType"));
		// A cash purchase creates a pending material order and passes its id, price "30" and
		// payType "1" to the pay screen.
		assertEquals(record("materialOrders", "materialId", "5001").get("materialOrderId"), pay.getStringExtra("materialOrderId"));

		row(mine, R.id.rv_list, 1).findViewById(R.id.img_collection).performClick();
		TestApp.settle();
		assertEquals(1, ((android.support.v7.widget.RecyclerView) mine.findViewById(R.id.rv_list)).getAdapter().getItemCount());
		// Uncollecting 樱花图案 deletes its collection and leaves one row in the main list. The
		// withdrawn material sits in the separate ll_sx section.
		assertTrue(record("collections", "userId", "1001", "itemsId", "5001").isEmpty());

		mine.findViewById(R.id.tv_clear).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_Determine).performClick();
		TestApp.settle();
		assertEquals(View.GONE, mine.findViewById(R.id.ll_sx).getVisibility());
		// Clearing deletes the withdrawn material's collection and hides its section, leaving 波点
		// first in the list.
		assertTrue(record("collections", "userId", "1001", "itemsId", "5099").isEmpty());
		assertEquals("波点", text(row(mine, R.id.rv_list, 0), R.id.tv_title_name));
	}
}
