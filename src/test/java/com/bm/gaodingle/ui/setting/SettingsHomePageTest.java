/*
 * Checks the personal home page as each account type sees it, and the certifications reached from
 * it. Skill certification is resubmitted with photos, email certification is requested or shown,
 * and company certification is viewed. myPage opens the page from the home screen's head icon.
 * fetchUser reads the user back through UserManager, so a test can check what a submission stored
 * and not only what the screen shows. login(false) is user 1001, 采购小王, and login(true) is the
 * designer 设计师阿青. loginAs picks the company accounts 1004 and 1005.
 */
package com.bm.gaodingle.ui.setting;

import static com.bm.TestApp.loginAs;
import static com.bm.TestApp.pickImages;
import static com.bm.TestApp.resume;
import static com.bm.TestApp.tap;
import static com.bm.gaodingle.ui.setting.SettingsProfileTest.tapDialog;
import static com.bm.gaodingle.ui.setting.SettingsProfileTest.tapInside;
import static com.bm.TestApp.text;
import static com.bm.TestApp.toast;
import static com.bm.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bm.TestApp;
import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.entity.User;
import com.bm.gaodingle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/** My home page, skill certification, email certification, company certification. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHomePageTest {

	/** My home page, opened from the head icon of the home tab. */
	static Activity myPage(Activity home) throws Exception {
		tap(home, R.id.iv_pcenter);
		return TestApp.follow();
	}

	/** The user as the stand-in now holds it. */
	static User fetchUser(Activity a, String userId) throws Exception {
		// A one-element array lets the anonymous callback hand the user out. await polls until
		// out[0] is set. error() does nothing, so a failed call leaves out[0] null and the wait's
		// condition never becomes true.
		final User[] out = new User[1];
		HashMap<String, String> map = new HashMap<>();
		map.put("userId", userId);
		// The request map carries only userId; done() keeps result.data.
		UserManager.getInstance().getGdlUserInfo(a, map, new ServiceCallback<CommonResult<User>>() {
			public void done(int code, CommonResult<User> result) {
				out[0] = result.data;
			}

			public void error(String message) {
			}
		});
		TestApp.await(new Callable<Boolean>() {
			public Boolean call() {
				return out[0] != null;
			}
		});
		return out[0];
	}

	@Test
	public void buyerSeesOwnPageAndItsExits() throws Exception {
		Activity page = myPage(TestApp.login(false));
		assertEquals("采购小王", text(page, R.id.tv_name));
		assertEquals("信任值 90", text(page, R.id.tv_zyz));
		assertEquals("90分", text(page, R.id.tv_xrz));
		assertEquals("已认证", text(page, R.id.tv_smrz));
		assertEquals("未认证", text(page, R.id.tv_yxrz));
		assertEquals("未通过支付认证", text(page, R.id.tv_dd_dd));
		// Completeness is checked only by its prefix.
		assertTrue(text(page, R.id.tv_wsd).startsWith("完善度"));

		tap(page, R.id.ll_xrz);
		Activity trust = TestApp.follow();
		// The trust screen receives its value and title as intent extras: "90" and 信任值.
		assertEquals("90", trust.getIntent().getStringExtra("creditValue"));
		assertEquals("信任值", trust.getIntent().getStringExtra("name"));
		tap(page, R.id.ll_qb);
		assertEquals(MyWalletAc.class, TestApp.follow().getClass());
		tap(page, R.id.img_edit);
		assertEquals("yonghu", TestApp.follow().getIntent().getStringExtra("type"));
	}

	@Test
	public void designerPageShowsValuesTagsAndEvaluations() throws Exception {
		Activity page = myPage(TestApp.login(true));
		List<String> texts = TestApp.texts(page);
		assertTrue(texts.toString(), texts.contains("设计师阿青"));
		assertEquals("专业值85", text(page, R.id.tv_zyz));
		assertEquals("中稿率70%", text(page, R.id.tv_xgl));
		assertTrue(texts.toString(), texts.contains("设计很用心，沟通顺畅"));
		assertTrue(texts.toString(), texts.contains("设计理念超前(1)"));
		// getChildCount counts laid-out rows, so this proves at least one work row was bound.
		assertTrue(((RecyclerView) page.findViewById(R.id.rv_list)).getChildCount() > 0);
	}

	@Test
	public void designCompanyPageShowsCompanyAndPayCertification() throws Exception {
		Activity page = myPage(loginAs("1004"));
		assertEquals("锦绣设计", text(page, R.id.tv_name));
		assertEquals("已认证", text(page, R.id.tv_qyrz_c));
		assertEquals("已认证", text(page, R.id.tv_yxrz));
		assertEquals("已通过支付宝认证", text(page, R.id.tv_dd_dd));
	}

	// ---------- skill certification ----------

	@Test
	public void designerResubmitsSkillCertificationWithPhotos() throws Exception {
		Activity page = myPage(TestApp.login(true));
		tap(page, R.id.ll_jnrz);
		Activity cert = TestApp.follow();
		// The certification screen is started with type "1" and shows the stored experience and a
		// resubmit button.
		assertEquals("1", cert.getIntent().getStringExtra("type"));
		assertEquals("2年工作经验", text(cert, R.id.tv_jy));
		assertEquals("重新提交认证", text(cert, R.id.tv_submit));
		RecyclerView photos = cert.findViewById(R.id.recycler);
		assertEquals(6, photos.getAdapter().getItemCount()); // the six approved photos, downloaded again

		tap(cert, R.id.ll_jy);
		tapDialog("新手");
		tap(cert, R.id.tv_submit);
		// Submitting before new images are picked is refused with 请上传3张图片, even with the six
		// photos listed. After three are picked through the last tile, the adapter holds exactly
		// 3.
		assertEquals("请上传3张图片", toast());
		// tapInside reports whether the tap landed inside the view. The last laid-out child is the
		// add tile.
		assertTrue(tapInside(photos.getChildAt(photos.getChildCount() - 1))); // the add tile
		pickImages(3);
		assertEquals(3, photos.getAdapter().getItemCount());
		tap(cert, R.id.tv_submit);

		assertEquals("上传认证成功", toast());
		// After success the screen shows 待审核 and hides tv_submit, and the resumed page shows 认证中.
		// Reopening keeps 新手 and the pending state, so both come from stored data rather than the
		// old screen.
		assertEquals("待审核", text(cert, R.id.tv_text));
		assertEquals(View.GONE, cert.findViewById(R.id.tv_submit).getVisibility());
		resume(page);
		assertEquals("认证中", text(page, R.id.tv_zyrz));

		tap(page, R.id.ll_jnrz);
		Activity again = TestApp.follow();
		assertEquals("新手", text(again, R.id.tv_jy));
		assertEquals("待审核", text(again, R.id.tv_text));
		assertEquals(View.GONE, again.findViewById(R.id.tv_submit).getVisibility());
	}

	// ---------- email certification ----------

	@Test
	public void buyerAsksForEmailCertification() throws Exception {
		Activity page = myPage(TestApp.login(false));
		tap(page, R.id.ll_yxrz);
		Activity write = TestApp.follow();
		// An address with nothing after @ fails the format check and the screen stays open.
		type(write, R.id.et_email, "wang@");
		tap(write, R.id.tv_submit);
		assertEquals("请输入正确的邮箱", toast());
		type(write, R.id.et_email, "wang@example.com");
		tap(write, R.id.tv_submit);
		assertEquals("系统会发送验证邮件，需要邮件激活", toast());
		assertTrue(write.isFinishing());
		// fetchUser shows the address is saved on user 1001, although the toast says the email
		// still has to be activated.
		assertEquals("wang@example.com", fetchUser(page, "1001").email);
	}

	@Test
	public void certifiedEmailIsShown() throws Exception {
		Activity page = myPage(loginAs("1004"));
		tap(page, R.id.ll_yxrz);
		Activity shown = TestApp.follow();
		// Account 1004, already email-certified, gets EmailCertificationAc showing its address.
		assertEquals(EmailCertificationAc.class, shown.getClass());
		assertEquals("jinxiu@example.com", text(shown, R.id.tv_email));
	}

	// ---------- company certification ----------

	@Test
	public void companyBuyerViewsCompanyCertification() throws Exception {
		Activity page = myPage(loginAs("1005"));
		tap(page, R.id.ll_qyrz);
		Activity cert = TestApp.follow();
		// Company buyer 1005 gets EnterpriseCertificationAc, showing the full company name and the
		// short name.
		assertEquals(EnterpriseCertificationAc.class, cert.getClass());
		assertEquals("华美家纺有限公司", text(cert, R.id.tv_compyname));
		assertEquals("华美家纺", text(cert, R.id.tv_name));
	}
}
