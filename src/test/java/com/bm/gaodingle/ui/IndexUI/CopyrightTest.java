package com.bm.gaodingle.ui.IndexUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bm.TestApp;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.demand.DesignerPayAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Search the copyright registry; apply for a registration, pay, see my applications. */
@RunWith(RobolectricTestRunner.class)
public class CopyrightTest {

	@Test
	public void buyerSearchesTheCopyrightRegistry() throws Exception {
		Activity escort = Index.open(TestApp.login(false).findViewById(R.id.ll_bj));
		assertEquals(EscortAc.class, escort.getClass());
		TestApp.type(escort, R.id.et_key, "花语");
		Activity result = Index.open(escort.findViewById(R.id.tv_seach));
		assertEquals(EscortResultAc.class, result.getClass());
		Index.shows(result, "国作登字-2023-F-00000001", "花语", "设计师阿青");
		assertEquals(View.VISIBLE, result.findViewById(R.id.ll_data).getVisibility());

		TestApp.type(result, R.id.et_key, "星空"); // searched again in place
		TestApp.tap(result.findViewById(R.id.tv_seach));
		// The second search answers asynchronously, so the test waits for the no-data panel
		// instead of asserting at once.
		TestApp.await(() -> result.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, result.findViewById(R.id.ll_data).getVisibility());
	}

	@Test
	public void designerAppliesForARegistrationPaysAndSeesIt() throws Exception {
		Activity escort = Index.open(TestApp.login(true).findViewById(R.id.ll_bj));
		Activity apply = Index.open(escort.findViewById(R.id.ll_sq));
		assertEquals(CopyrightApplicationAc.class, apply.getClass());
		Index.shows(apply, "￥300");
		TestApp.tap(apply.findViewById(R.id.tv_sq));
		assertEquals("请输入作品名称", ShadowToast.getTextOfLatestToast());
		TestApp.type(apply, R.id.et_name, "春水");
		TestApp.type(apply, R.id.et_content, "水波纹窗帘");
		TestApp.tap(apply.findViewById(R.id.tv_sq));
		// The form checks the name before the images: with the name and content typed, only the
		// images are missing.
		assertEquals("请上传作品图片", ShadowToast.getTextOfLatestToast());
		// Neither failed submit may start the pay screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		TestApp.tap(((ViewGroup) TestApp.row(apply, R.id.recycler, 0)).getChildAt(0)); // the add tile
		TestApp.pickImages(2);
		Activity pay = Index.open(apply.findViewById(R.id.tv_sq));
		assertEquals(DesignerPayAc.class, pay.getClass());
		assertEquals("300", pay.getIntent().getStringExtra("price"));
		// The application row is looked up by the id the pay screen received, and it stays unpaid
		// until the payment goes through; the await below reads this same record again.
		Map<String, Object> record = TestApp.record("copyrights", "copyrightApplyId", pay.getIntent().getStringExtra("copyrightApplyId"));
		assertEquals("春水", record.get("opusName"));
		assertEquals("0", record.get("paid"));
		// Chooses the balance option, confirms, and enters the pay password.
		TestApp.tap(pay.findViewById(R.id.ll_ye));
		TestApp.tap(pay.findViewById(R.id.tv_logout));
		TestApp.payPassword("123456");
		TestApp.await(() -> "1".equals(record.get("paid")));

		Activity again = Index.open(escort.findViewById(R.id.ll_sq));
		Activity records = Index.open(again.findViewById(R.id.base_tb_right_txt));
		assertEquals(ApplicatioRecordAc.class, records.getClass());
		Index.shows(records, "春水", "审核中", "版权号 TM:受理中");
		TestApp.tap(TestApp.row(records, R.id.rv_list, 0)); // a record has no page of its own
		assertFalse(records.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
