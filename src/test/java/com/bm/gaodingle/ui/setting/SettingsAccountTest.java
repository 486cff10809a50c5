/*
 * Drives the account and security screen under Robolectric, which is always reached through
 * SettingsSecurityTest.security(false). One test clicks each of its five rows and checks which
 * activity starts. One follows update pay password → forgotten → SMS reset, using TestApp.follow
 * to pick up each screen just started, so the clicks must happen in this order. One feeds the
 * reset form combinations of empty and bad fields and checks the toast each one raises. The reset
 * test changes the pay password to 654321 and then sets it back to 123456 through UpdatePayPwdAc.
 */
package com.bm.gaodingle.ui.setting;

import static com.bm.TestApp.sendCode;
import static com.bm.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.bm.TestApp;
import com.bm.gaodingle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Account and security menu, pay password reset with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAccountTest {

	/**
	 * Pops the next started-activity intent that Robolectric recorded for the application and
	 * returns its package-relative class name with the leading dot, such as
	 * ".ui.setting.AddressAc". Each call consumes one intent, so it must be called once per click.
	 */
	static String nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getShortClassName();
	}

	@Test
	public void securityMenuLeadsToItsScreens() throws Exception {
		Activity security = SettingsSecurityTest.security(false);
		assertEquals("修改支付密码", ((TextView) security.findViewById(R.id.tv_title)).getText().toString());
		// rows and screens are parallel arrays: clicking rows[i] must start screens[i], so ll_2
		// opens UpdatePayPwdAc and ll_5 opens InsertPwdAc.
		int[] rows = {R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.ll_5};
		String[] screens = {".ui.setting.UpdatePhoneBDCodeAc", ".ui.setting.UpdatePayPwdAc", ".ui.setting.BillingListAc",
				".ui.setting.AddressAc", ".ui.setting.InsertPwdAc"};
		for (int i = 0; i < rows.length; i++) {
			security.findViewById(rows[i]).performClick();
			assertEquals(screens[i], nextStarted());
		}
	}

	@Test
	public void forgottenPayPasswordIsResetWithTheSmsCode() throws Exception {
		SettingsSecurityTest.security(false).findViewById(R.id.ll_2).performClick();
		Activity update = TestApp.follow();
		update.findViewById(R.id.tv_wj).performClick();
		Activity insert = TestApp.follow();
		type(insert, R.id.et_phone, "13800000001");
		String code = sendCode(insert);
		type(insert, R.id.et_pwd, "654321");
		type(insert, R.id.et_pwdtwo, "654321");
		// Picks a wrong code that always differs from the one sent: 111111 if the sent code is
		// 000000, otherwise 000000.
		type(insert, R.id.et_code, code.equals("000000") ? "111111" : "000000");
		insert.findViewById(R.id.tv_finish).performClick();
		TestApp.settle();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// Only et_code is retyped, so the phone and both passwords from the rejected attempt are
		// submitted again with the real code.
		type(insert, R.id.et_code, code);
		insert.findViewById(R.id.tv_finish).performClick();
		TestApp.settle();
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertTrue(insert.isFinishing());
		assertTrue(update.isFinishing()); // the "finish_UpdatePayPwdAc" event closed it
		// the new password is the one the stand-in now checks: change it back to 123456 with it
		Activity again = TestApp.launch(UpdatePayPwdAc.class, new android.content.Intent());
		// The old password typed here is the one the reset just set. The change finishing at the
		// end is therefore what proves the reset was stored.
		type(again, R.id.et_oldPassword, "654321");
		type(again, R.id.et_password, "123456");
		type(again, R.id.et_newpassword, "123456");
		again.findViewById(R.id.tv_finish).performClick();
		TestApp.settle();
		assertTrue(again.isFinishing());
	}

	@Test
	public void payPasswordFormChecksItsFields() throws Exception {
		SettingsSecurityTest.security(false).findViewById(R.id.ll_5).performClick();
		Activity insert = TestApp.follow();
		// The screen opened from ll_5 is identified by its first text, 忘记支付密码.
		assertEquals("忘记支付密码", TestApp.texts(insert).get(0));
		insert.findViewById(R.id.tv_code).performClick();
		assertEquals("请输入手机号码（11位）", ShadowToast.getTextOfLatestToast());
		type(insert, R.id.et_phone, "1380000");
		insert.findViewById(R.id.tv_code).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		// {phone, code, password, again} -> the message tv_finish shows
		String[][] cases = {{"", "", "", "", "请输入绑定的手机号码(11位)"}, {"13800000001", "", "", "", "请输入短信验证码"},
				{"13800000001", "123456", "", "", "请设置6-20位支付密码"}, {"13800000001", "123456", "12345", "", "请输入新密码"},
				{"13800000001", "123456", "12345", "12345", "请设置6-20位支付密码"}, {"13800000001", "123456", "123456", "123457", "两次密码不一致"}};
		// Every case overwrites all four fields, so no value carries over between cases. The
		// expected toasts show the order of the checks. Case four (password 12345, empty
		// confirmation) reports 请输入新密码 for the empty confirmation before any length check. Case
		// five (12345 twice) then reports the 6-20 length message.
		for (String[] c : cases) {
			type(insert, R.id.et_phone, c[0]);
			type(insert, R.id.et_code, c[1]);
			type(insert, R.id.et_pwd, c[2]);
			type(insert, R.id.et_pwdtwo, c[3]);
			insert.findViewById(R.id.tv_finish).performClick();
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
		}
	}
}
