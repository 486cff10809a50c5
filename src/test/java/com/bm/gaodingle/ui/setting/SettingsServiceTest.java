/*
 * Robolectric tests of the customer service centre reached from the home screen, and of the staff
 * workspace. The first test checks the FAQ page, the confirm-then-dial flow and the chat button.
 * The second has a buyer send a chat message, clears the user in AppInitManager and logs staff in
 * from the login screen. It then follows the message into the workspace and checks that a restart
 * keeps the staff login, and drops it after logout.
 */
package com.bm.gaodingle.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.TestApp;
import com.bm.app.AppInitManager;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.IndexUI.CustomerFindAc;
import com.bm.gaodingle.ui.chat.ChatAc;
import com.bm.gaodingle.ui.login.LoginAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Customer service centre, customer-service staff workspace. */
@RunWith(RobolectricTestRunner.class)
public class SettingsServiceTest {

	/**
	 * Logs in as a buyer and opens the centre through the home screen's phone icon.
	 */
	static Activity centre() throws Exception {
		TestApp.login(false).findViewById(R.id.iv_phone).performClick();
		return TestApp.follow();
	}

	@Test
	public void serviceCentreShowsFaqDialsAndOpensTheChat() throws Exception {
		Activity centre = centre();
		assertTrue(shadowOf((android.webkit.WebView) centre.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("如何联系客服"));
		centre.findViewById(R.id.tv_th).performClick();
		Dialog call = ShadowDialog.getLatestDialog();
		assertEquals("400-000-0000", ((TextView) call.findViewById(R.id.tv_context)).getText().toString());
		// Confirming the dialog starts an ACTION_CALL intent whose tel: URI holds the number
		// shown.
		call.findViewById(R.id.btn_Determine).performClick();
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getDataString());
		centre.findViewById(R.id.tv_kf).performClick();
		Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ChatAc.class.getName(), chat.getComponent().getClassName());
		assertEquals("1003", chat.getStringExtra("userId"));
		// Opening the chat with 1003 also finishes the centre.
		assertTrue(centre.isFinishing());
	}

	@Test
	public void staffSeesTheBuyersChatAndLogsOut() throws Exception {
		centre().findViewById(R.id.tv_kf).performClick();
		Activity chat = TestApp.follow();
		((EditText) chat.findViewById(R.id.ease_edit)).setText("请问怎么开发票？");
		chat.findViewById(R.id.ease_send).performClick();
		// Settle lets the send finish so the message can appear in the workspace later.
		TestApp.settle();

		AppInitManager.getInstance().setUser(null); // the buyer's phone is put away; the staff member logs in on another
		// The login screen's staff icon opens a separate login form.
		TestApp.launch(LoginAc.class, new Intent()).findViewById(R.id.iv_kf).performClick();
		Activity csLogin = TestApp.follow();
		((EditText) csLogin.findViewById(R.id.et_phone)).setText("kefu");
		((EditText) csLogin.findViewById(R.id.et_pwd)).setText("123456");
		csLogin.findViewById(R.id.tv_finish).performClick();
		TestApp.settle();
		Activity desk = TestApp.follow();
		assertEquals(CustomerServiceAc.class, desk.getClass());
		List<String> texts = TestApp.texts(desk);
		// The text list is the assertion message, so a failure prints what the workspace showed.
		assertTrue(texts.toString(), texts.contains("采购小王") && texts.contains("请问怎么开发票？"));
		TestApp.row(desk, R.id.rv_list, 0).performClick();
		Activity reply = TestApp.follow();
		assertEquals(ChatAc.class, reply.getClass());
		// Tapping the conversation opens a reply chat with the buyer's ID 1001.
		assertEquals("1001", reply.getIntent().getStringExtra("userId"));
		desk.findViewById(R.id.base_tb_right_txt).performClick(); // 发现: browse works as staff
		assertEquals(CustomerFindAc.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		// a restart with the kept staff login comes back to the workspace
		TestApp.launch(LoginAc.class, new Intent());
		assertEquals(CustomerServiceAc.class, TestApp.follow().getClass());

		desk.findViewById(R.id.tv_logout).performClick();
		// Logout needs the dialog's confirm button; it clears the user, finishes the workspace and
		// opens the login screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_Determine).performClick();
		TestApp.settle();
		assertNull(AppInitManager.getInstance().getUser());
		assertTrue(desk.isFinishing());
		assertEquals(LoginAc.class, TestApp.follow().getClass());
		TestApp.launch(LoginAc.class, new Intent());
		// Once the user has logged out, the login screen starts no other activity on restart.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // a restart stays on the login
	}
}
