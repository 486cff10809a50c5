/*
 * Tests publishing a design demand. publishPage logs in as the buyer, taps publish on the home
 * screen and follows to the form, and pickReference adds one reference picture through the
 * picker's result. The tests fill style, theme, money, remark and template name, then submit and
 * enter the pay password. They then check the toasts, the requirement and model records, the
 * frozen money in the wallet and the screen that follows. The home field keeps the buyer's home so
 * its page counter can be read before and after publishing.
 */
package com.bm.gaodingle.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.TestApp;
import com.bm.gaodingle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.BackendServer;

/** Publishing a design demand from the buyer's home page. */
@RunWith(RobolectricTestRunner.class)
public class PushNeedTest {

	/**
	 * Set by publishPage and used to read the home page's page counter.
	 */
	Activity home;

	Activity publishPage() throws Exception {
		home = TestApp.login(false);
		TestApp.tap(home, R.id.tv_fbxq);
		// follow returns the screen the tap started, here the publish form.
		return TestApp.follow();
	}

	/** Taps the add tile of the reference images and picks one picture in the picker it opens. */
	static void pickReference(Activity push) throws Exception {
		RecyclerView grid = push.findViewById(R.id.recycler_pic);
		((ViewGroup) TestApp.row(grid, grid.getAdapter().getItemCount() - 1)).getChildAt(0).performClick();
		// getNextStartedActivity takes the picker's intent off the queue, so later checks of
		// started screens do not see it.
		Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(picker.getComponent().getClassName().endsWith("PictureSelectorActivity"));
		// A real 8 by 8 PNG is written to a temp file so the form receives a readable image path.
		File f = File.createTempFile("ref", ".png");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
		ArrayList<String> paths = new ArrayList<>();
		paths.add(f.getPath());
		// Delivers the picker's result to the form as if it returned OK, with the path under
		// select_result.
		shadowOf(push).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
		TestApp.settle();
	}

	@Test
	public void buyerPublishesADemandAndLandsOnItsDesignersPage() throws Exception {
		Activity push = publishPage();
		// The counter is read before publishing; its text has the form 1-N, which is parsed at the
		// end.
		String pages = ((TextView) home.findViewById(R.id.tv_pageCount)).getText().toString();
		TestApp.row(push, R.id.recycler, 1).performClick(); // style 欧式
		TestApp.row(push, R.id.recycler_theme, 1).performClick(); // theme 几何
		pickReference(push);
		TestApp.type(push, R.id.et_money, "800");
		TestApp.type(push, R.id.et_mark, "想要一套欧式花纹靠垫");
		TestApp.type(push, R.id.et_name, "欧式靠垫");
		// ll_fb submits the form and asks for the pay password; 123456 is accepted here, and the
		// next test's 654321 is refused.
		TestApp.tap(push, R.id.ll_fb);
		TestApp.payPassword("123456");

		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		assertTrue(push.isFinishing());
		// The test expects the new requirement at index 0 of the requirements table.
		Map<String, Object> sent = BackendServer.tables().get("requirements").get(0);
		assertEquals("1001", sent.get("userId"));
		assertEquals("800", sent.get("money"));
		assertEquals("想要一套欧式花纹靠垫", sent.get("remark"));
		// Row 1 in each list gives id 2, so style 欧式 and theme 几何 are both sent as 2.
		assertEquals("2", sent.get("designStyleId"));
		assertEquals("2", sent.get("designTopicId"));
		assertEquals(1, ((java.util.List<?>) sent.get("referenceImageList")).size());
		assertEquals("欧式靠垫", BackendServer.tables().get("requirementModels").get(0).get("modelName"));
		// After this single-design demand the wallet's frozen total reads 100.00.
		assertEquals("100.00", TestApp.record("wallets", "userId", "1001").get("totalFreezeMoney"));
		Activity designers = TestApp.follow();
		assertEquals("DesignerJdAc", designers.getClass().getSimpleName());
		// The designer page receives the new requirement's id.
		assertEquals(sent.get("requirementId"), designers.getIntent().getStringExtra("requirementId"));
		// the home page counts the new pending demand
		int before = Integer.parseInt(pages.substring(2));
		// For example, 1-3 before gives 3, so 1-4 is expected afterwards.
		assertEquals("1-" + (before + 1), ((TextView) home.findViewById(R.id.tv_pageCount)).getText().toString());
	}

	@Test
	public void demandNeedsAPictureAShortTemplateNameAndTheRightPayPassword() throws Exception {
		Activity push = publishPage();
		// Counted first so the last assertion shows that none of the failed attempts saved a
		// demand.
		int demands = BackendServer.tables().get("requirements").size();
		TestApp.type(push, R.id.et_money, "800");
		TestApp.type(push, R.id.et_mark, "想要一套欧式花纹靠垫");
		// No picture has been picked yet, and the reference-image check is the one that answers.
		TestApp.tap(push, R.id.ll_fb);
		assertEquals("参考图片不能为空", ShadowToast.getTextOfLatestToast());
		pickReference(push);
		// A six-character name breaks the five-character limit; the two-character 靠垫 then passes.
		TestApp.type(push, R.id.et_name, "欧式花纹靠垫");
		TestApp.tap(push, R.id.ll_fb);
		assertEquals("模板名称不能超过5个字", ShadowToast.getTextOfLatestToast());
		TestApp.type(push, R.id.et_name, "靠垫");
		TestApp.tap(push, R.id.ll_fb);
		// With the wrong password the demand must not be saved.
		TestApp.payPassword("654321");
		assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(demands, BackendServer.tables().get("requirements").size());
	}

	@Test
	public void aDemandForTwoDesignsFreezesTwoDeposits() throws Exception {
		Activity push = publishPage();
		pickReference(push);
		TestApp.type(push, R.id.et_money, "800");
		TestApp.type(push, R.id.et_mark, "一对欧式靠垫");
		TestApp.type(push, R.id.et_name, "靠垫");
		// iv_add raises the number of designs to two, and the deposit label now reads 100.0.
		TestApp.tap(push, R.id.iv_add);
		assertEquals("发布后冻结100.0元的资金,需求取消/完成后退回", TestApp.text(push, R.id.tv_bzj));
		TestApp.tap(push, R.id.ll_fb);
		TestApp.payPassword("123456");
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		// The frozen total reads 150.00, where the single-design publish above left 100.00.
		assertEquals("150.00", TestApp.record("wallets", "userId", "1001").get("totalFreezeMoney"));
	}
}
