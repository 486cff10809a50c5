/*
 * Covers logins besides the normal one. A saved buyer or designer session reopens its home after
 * Steps.restart drops the in-memory user. The WeChat sign-in button reports that this build has no
 * WeChat login. A customer-service account logs in with account and password and is sent to
 * CustomerServiceAc again after a restart. The last test sets Constants.LOGIN_PROVINCES and a
 * stored loginProvinces value and resets both in finally.
 */
package com.bm.gaodingle.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bm.TestApp;
import com.bm.app.AppInitManager;
import com.bm.gaodingle.R;
import com.bm.gaodingle.constants.Constants;
import com.bm.gaodingle.ui.DesignerHomeAc;
import com.bm.gaodingle.ui.HomeAc;
import com.bm.gaodingle.ui.setting.CustomerServiceAc;
import com.bm.gaodingle.wxapi.WXEntryActivity;
import com.bm.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Resuming a session, the WeChat sign-in, the customer-service login. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	@Test
	public void savedSessionOpensItsHomeAfterARestart() throws Exception {
		// Login stores the session, and restart then drops the AppInitManager instance, so LoginAc
		// must read the user back.
		TestApp.login(false);
		Steps.restart();
		TestApp.launch(LoginAc.class, new Intent());
		// next returns the screen LoginAc started, and the restored user is 1001.
		assertEquals(HomeAc.class, TestApp.next().getClass());
		assertEquals("1001", AppInitManager.getInstance().getUser().userId);

		TestApp.login(true);
		Steps.restart();
		Activity login = TestApp.launch(LoginAc.class, new Intent());
		assertEquals(DesignerHomeAc.class, TestApp.next().getClass());
		// LoginAc finishes itself after sending the user on.
		assertTrue(login.isFinishing());
	}

	@Test
	public void weChatSignInFailureIsShownOnTheLoginPage() throws Exception {
		TestApp.startBackend();
		// Clears the in-memory user before the login screen opens.
		AppInitManager.getInstance().setUser(null);
		Activity login = TestApp.launch(LoginAc.class, new Intent());
		TestApp.tap(login, R.id.tv_login);
		assertEquals("本版本未接入WEIXIN登录", ShadowToast.getTextOfLatestToast());
		// The latest dialog must not be showing after the failure.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(Steps.started());
		assertFalse(login.isFinishing());
		// WeChat's answer screen has nothing to receive and closes at once
		assertTrue(TestApp.launch(WXEntryActivity.class, new Intent()).isFinishing());
	}

	@Test
	public void customerServiceStaffLogInAndStayLoggedIn() throws Exception {
		// finally clears the stored loginProvinces and the static LOGIN_PROVINCES, so the
		// customer-service state does not carry into other tests.
		try {
			TestApp.startBackend();
			AppInitManager.getInstance().setUser(null);
			Activity login = TestApp.launch(LoginAc.class, new Intent());
			TestApp.tap(login, R.id.iv_kf);
			Activity cs = TestApp.follow();
			TestApp.tap(cs, R.id.tv_finish);
			// An empty account, an empty password and a wrong password are refused in turn, each
			// with its own toast, and no screen starts.
			assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
			TestApp.type(cs, R.id.et_phone, "kefu");
			TestApp.tap(cs, R.id.tv_finish);
			assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
			TestApp.type(cs, R.id.et_pwd, "654321");
			TestApp.tap(cs, R.id.tv_finish);
			assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
			assertNull(Steps.started());

			TestApp.type(cs, R.id.et_pwd, "123456");
			TestApp.tap(cs, R.id.tv_finish);
			assertEquals(CustomerServiceAc.class, TestApp.next().getClass());
			assertEquals("1003", AppInitManager.getInstance().getUser().userId);
			// A customer-service login sets LOGIN_PROVINCES to 3.
			assertEquals(3, Constants.LOGIN_PROVINCES);

			// restart resets LOGIN_PROVINCES to 0, so the 3 seen after relaunching has been read
			// back.
			Steps.restart();
			TestApp.launch(LoginAc.class, new Intent());
			assertEquals(CustomerServiceAc.class, TestApp.next().getClass());
			assertEquals(3, Constants.LOGIN_PROVINCES);
		} finally {
			SPUtils.getInstance().put("loginProvinces", "");
			Constants.LOGIN_PROVINCES = 0;
		}
	}
}
