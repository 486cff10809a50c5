/*
 * Robolectric tests of account security, reached from Settings: moving the bound phone number
 * through two SMS-code screens and changing the pay password. security opens the screen,
 * changePhone runs both steps with codes from TestApp.sendCode, and change fills the three
 * password fields. The tests check toasts, that the screens finish, and the phone number stored on
 * the user.
 */
package com.bm.gaodingle.ui.setting;

import static com.bm.TestApp.type;
import static com.bm.TestApp.tap;
import static com.bm.TestApp.sendCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bm.TestApp;
import com.bm.app.AppInitManager;
import com.bm.gaodingle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Change the bound phone number, change the pay password. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSecurityTest {

	static String wrong(String code) {
		// Gives a six-digit code that differs from the one sent: "000000" maps to "111111", and
		// any other code maps to "000000".
		return code.equals("000000") ? "111111" : "000000";
	}

	/** Account security, reached from Settings. */
	static Activity security(boolean designer) throws Exception {
		Activity setting = SettingsHubTest.settings(designer);
		setting.findViewById(R.id.ll_1).performClick();
		return TestApp.follow();
	}

	/** Both SMS steps from account security; returns the second step's screen after 完成. */
	static Activity changePhone(Activity security, String phone) throws Exception {
		// Step one confirms the old number with its code, and only then does step two open, where
		// the new phone and its own code are entered.
		tap(security, R.id.ll_1);
		Activity old = TestApp.follow();
		type(old, R.id.et_code, sendCode(old));
		tap(old, R.id.tv_qr);
		Activity next = TestApp.follow();
		type(next, R.id.et_phone, phone);
		type(next, R.id.et_code, sendCode(next));
		tap(next, R.id.tv_wc);
		return next;
	}

	@Test
	public void buyerMovesHisNumberInTwoSmsSteps() throws Exception {
		Activity security = security(false);
		tap(security, R.id.ll_1);
		Activity old = TestApp.follow();
		assertEquals(UpdatePhoneBDCodeAc.class, old.getClass());
		tap(old, R.id.tv_qr);
		assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
		// A missing code is rejected at once, and a wrong code gets the error toast.
		type(old, R.id.et_code, wrong(sendCode(old)));
		tap(old, R.id.tv_qr);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

		Activity next = changePhone(security, "13900000011");
		assertEquals(UpdatePhoneBDAc.class, next.getClass());
		assertTrue(next.isFinishing());
		assertEquals("13900000011", AppInitManager.getInstance().getUser().mobileNumber);

		// The finished second screen still takes input, and a seven-digit number is rejected
		// before any code is sent.
		type(next, R.id.et_phone, "1390000");
		tap(next, R.id.tv_code);
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		// A second full change moves the number back to 13800000001.
		assertTrue(changePhone(security, "13800000001").isFinishing());
		assertEquals("13800000001", AppInitManager.getInstance().getUser().mobileNumber);
	}

	/** Fills the three password fields and taps 完成. */
	static void change(Activity screen, String old, String pwd, String again) throws Exception {
		type(screen, R.id.et_oldPassword, old);
		type(screen, R.id.et_password, pwd);
		type(screen, R.id.et_newpassword, again);
		tap(screen, R.id.tv_finish);
	}

	@Test
	public void buyerChangesHisPayPassword() throws Exception {
		Activity security = security(false);
		tap(security, R.id.ll_2);
		Activity pwd = TestApp.follow();
		assertEquals(UpdatePayPwdAc.class, pwd.getClass());
		// Rows are old password, new password, repeat and expected toast, in check order: "12345"
		// is below the 6-20 range, a four-digit new password fails the same range, then a
		// mismatch, then a wrong old password that the server rejects.
		String[][] cases = {{"", "", "", "原来的支付密码不能为空"}, {"12345", "", "", "请输入原6-20位支付密码"}, {"123456", "", "", "请设置6-20位支付密码"},
				{"123456", "654321", "", "请输入新密码"}, {"123456", "6543", "6543", "请设置6-20位支付密码"}, {"123456", "654321", "654320", "两次密码不一致"},
				{"111111", "654321", "654321", "支付密码错误"}};
		for (String[] c : cases) {
			change(pwd, c[0], c[1], c[2]);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		change(pwd, "123456", "654321", "654321");
		assertTrue(pwd.isFinishing());

		// Changing back with 654321 as the old password shows that the first change was stored.
		tap(security, R.id.ll_2);
		Activity back = TestApp.follow();
		change(back, "654321", "123456", "123456");
		assertTrue(back.isFinishing());
	}
}
