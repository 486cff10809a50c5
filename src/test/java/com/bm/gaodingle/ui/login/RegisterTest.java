/*
 * Tests registration of a WeChat user the server does not know yet. signInAsNewcomer opens LoginAc
 * with no user, sets its open id and calls its private wxLogin by reflection, which leads to
 * FirstRegisterAc. One test registers with a name, a phone and the sent code, then checks the
 * success page's coupons, the stored user, and that going home finishes LoginAc. The other test
 * checks the local name and phone checks and the server's code check.
 */
package com.bm.gaodingle.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bm.TestApp;
import com.bm.app.AppInitManager;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.HomeAc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/** First registration after a WeChat sign-in of someone the server does not know yet. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/**
	 * Kept so the first test can check that LoginAc finishes after registration.
	 */
	LoginAc login;

	@Before
	public void start() throws Exception {
		TestApp.startBackend();
	}

	/** WeChat names a new user (what LoginAc's sign-in listener does with its answer); returns the screen that follows. */
	Activity signInAsNewcomer() throws Exception {
		AppInitManager.getInstance().setUser(null);
		login = TestApp.launch(LoginAc.class, new Intent());
		// The open id is set directly in place of the one WeChat's answer would supply.
		login.strWxOpenId = "wx-newcomer";
		// wxLogin is private, so it is made accessible before it is invoked; next returns the
		// screen it starts.
		Method wxLogin = LoginAc.class.getDeclaredMethod("wxLogin");
		wxLogin.setAccessible(true);
		wxLogin.invoke(login);
		return TestApp.next();
	}

	@Test
	public void newBuyerRegistersAndGetsTheNewcomerCoupons() throws Exception {
		TestApp.record("couponTemplates", "type", "2").put("item", "1"); // a points coupon valid for its days
		Activity register = signInAsNewcomer();
		assertEquals(FirstRegisterAc.class, register.getClass());
		TestApp.type(register, R.id.et_name, "小周");
		TestApp.type(register, R.id.et_phone, "13912345678");
		// sendCode requests a code and returns it, so it can be typed back.
		String code = TestApp.sendCode(register);
		TestApp.type(register, R.id.et_code, code);
		// ll_mj picks the buyer role, and the stored user is then expected to have userType 2.
		TestApp.tap(register, R.id.ll_mj);
		TestApp.tap(register, R.id.tv_finish);

		Activity succ = TestApp.next();
		assertEquals(RegisterSuccAc.class, succ.getClass());
		List<String> shown = TestApp.texts(succ);
		assertTrue(shown.toString(), shown.contains("抵用券") && shown.contains("积分券"));
		// One coupon shows a 30-day validity and another a range starting with a yyyy.MM.dd date,
		// the form the type 2 template changed above takes.
		assertTrue(shown.toString(), shown.contains("有效期：30天") && shown.toString().matches(".*有效期：\\d{4}\\.\\d\\d\\.\\d\\d-.*"));
		Map<String, Object> user = TestApp.record("users", "wxOpenId", "wx-newcomer");
		assertEquals("13912345678", user.get("mobileNumber"));
		assertEquals("小周", user.get("nickName"));
		assertEquals("2", user.get("userType"));
		assertEquals("小周", AppInitManager.getInstance().getUser().nickName);

		TestApp.tap(succ, R.id.tv_go);
		assertEquals(HomeAc.class, TestApp.follow().getClass());
		assertTrue(login.isFinishing());
	}

	@Test
	public void registrationChecksNameAndPhoneAndTheServerChecksTheCode() throws Exception {
		Activity register = signInAsNewcomer();
		TestApp.tap(register, R.id.tv_finish);
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		TestApp.type(register, R.id.et_phone, "1391234");
		TestApp.tap(register, R.id.tv_code);
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

		TestApp.type(register, R.id.et_name, "小周");
		TestApp.type(register, R.id.et_phone, "13912345678");
		String code = TestApp.sendCode(register);
		// Types whichever of 111111 and 222222 differs from the issued code, so the code is wrong
		// whatever was sent.
		TestApp.type(register, R.id.et_code, code.equals("111111") ? "222222" : "111111");
		TestApp.tap(register, R.id.tv_finish);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(Steps.started());
		// The failed registration stored no mobile number for the newcomer.
		assertNull(TestApp.record("users", "wxOpenId", "wx-newcomer").get("mobileNumber"));
	}
}
