/*
 * Robolectric tests that drive the settings information screens through real clicks: feedback
 * checks and submit, the help page and the image-only rules page, the version check, the member
 * level page, trust value and real-name certification. Each test opens its screen through the
 * SettingsHubTest entry helpers and TestApp.follow, which picks up the activity the last click
 * started. It then asserts on texts, toasts, visibilities or the HTML loaded into the screen's
 * WebView.
 */
package com.bm.gaodingle.ui.setting;

import static com.bm.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.bm.TestApp;
import com.bm.gaodingle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Feedback, help pages, version check, level, trust value, real name. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

	/**
	 * Returns the HTML string last passed to the screen's R.id.webview through
	 * loadDataWithBaseURL, as recorded by Robolectric's WebView shadow, so it is meaningful only
	 * after the screen has loaded its content.
	 */
	static String html(Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void feedbackIsCheckedThenSent() throws Exception {
		Activity setting = SettingsHubTest.settings(false);
		setting.findViewById(R.id.ll_2).performClick();
		Activity suggest = TestApp.follow();
		EditText content = (EditText) suggest.findViewById(R.id.et_fk), phone = (EditText) suggest.findViewById(R.id.et_phone);
		// Each row is content, phone and expected toast, ordered so that each row passes the
		// checks the earlier rows trip: the second row has 101 characters, one over the 100 limit,
		// and the fourth has a seven-digit phone.
		String[][] cases = {{"", "", "反馈内容不能为空"}, {new String(new char[101]).replace('\0', '字'), "", "反馈内容不能超过100个字"},
				{"希望增加夜间模式", "", "请输入手机号码"}, {"希望增加夜间模式", "1380000", "请输入正确的手机号码"}};
		// All rows reuse one screen, so each case overwrites both fields before submitting.
		for (String[] c : cases) {
			content.setText(c[0]);
			phone.setText(c[1]);
			suggest.findViewById(R.id.tv_submit).performClick();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// Content still holds the last row's valid text, so only the phone needs to become a valid
		// eleven-digit number.
		phone.setText("13800000001");
		suggest.findViewById(R.id.tv_submit).performClick();
		// Settle lets the submit request finish before the success toast and the finishing check.
		TestApp.settle();
		assertEquals("意见反馈提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(suggest.isFinishing());
	}

	@Test
	public void helpPageShowsTheServersTextAndTheActivityRulesAnImage() throws Exception {
		Activity setting = SettingsHubTest.settings(false);
		setting.findViewById(R.id.ll_3).performClick();
		Activity help = TestApp.follow();
		assertTrue(TestApp.texts(help).contains("使用帮助"));
		assertTrue(html(help).contains("发布需求、选购作品"));

		// Launched directly with type "06"; for that type the screen shows an image and hides the
		// web view.
		Activity rules = TestApp.launch(WebViewDetailAc.class, new Intent().putExtra("type", "06"));
		assertEquals(View.VISIBLE, rules.findViewById(R.id.iv_img).getVisibility());
		assertEquals(View.GONE, rules.findViewById(R.id.webview).getVisibility());
	}

	@Test
	public void versionCheckOffersOnlyANewerVersion() throws Exception {
		Activity setting = SettingsHubTest.settings(false);
		setting.findViewById(R.id.ll_6).performClick();
		Activity current = TestApp.follow();
		assertEquals("当前版本V1.0.0", text(current, R.id.tv_versionCode));
		assertEquals(View.GONE, current.findViewById(R.id.tv_update).getVisibility());

		// Lowering the installed versionName to 0.9.0 makes the server's 1.0.0 newer, and the next
		// click reopens the screen so it reads the changed value.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.bm.gaodingle").versionName = "0.9.0";
		setting.findViewById(R.id.ll_6).performClick();
		Activity older = TestApp.follow();
		assertEquals("当前有新版本可以更新", text(older, R.id.tv_update));
		older.findViewById(R.id.tv_update).performClick();
		// The update dialog is polled for with TestApp.await rather than asserted once, and it
		// must name version 1.0.0.
		TestApp.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& TestApp.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("发现新版本 1.0.0"));
	}

	@Test
	public void levelPageShowsTheBuyersAndTheDesignersLevel() throws Exception {
		Activity buyer = SettingsHubTest.fromMeTab(false, R.id.rl_username);
		assertEquals(RankingSystemAc.class, buyer.getClass());
		assertEquals("金卡会员", text(buyer, R.id.tv_hydj));
		assertTrue(html(buyer).contains("等级说明"));

		Activity designer = SettingsHubTest.fromCentre(true, R.id.img_leave);
		assertEquals("VIP设计师", text(designer, R.id.tv_hydj));
	}

	@Test
	public void trustValueShowsTheBuyersCreditValue() throws Exception {
		Activity trust = SettingsHubTest.fromCentre(false, R.id.ll_xrz);
		assertEquals(TrustValueAc.class, trust.getClass());
		assertEquals("90", text(trust, R.id.tv_count));
		assertEquals("信任值说明", text(trust, R.id.tv_xrz_bottom));
		assertEquals(View.VISIBLE, trust.findViewById(R.id.tv_ms).getVisibility());
		assertEquals(View.GONE, trust.findViewById(R.id.tv_ms_two).getVisibility());
	}

	@Test
	public void realNamePageShowsTheCertifiedNameAndAMaskedIdCard() throws Exception {
		Activity real = SettingsHubTest.fromCentre(false, R.id.ll_smcz);
		assertEquals(RealNameCertificationAc.class, real.getClass());
		assertEquals("王小明  男", text(real, R.id.tv_name));
		// All but the first four and last four digits of the ID number are replaced by asterisks.
		assertEquals("3301***********1234", text(real, R.id.tv_idcard));
	}
}
