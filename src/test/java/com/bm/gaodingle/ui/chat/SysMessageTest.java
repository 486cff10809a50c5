/*
 * Takes a designer from the home's message icon through the conversation list into system
 * messages, opens one, then deletes it. After each step it checks both the screen and the backend
 * messages table.
 */
package com.bm.gaodingle.ui.chat;

import static com.bm.TestApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bm.TestApp;
import com.bm.gaodingle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Conversations and system messages from the home's message icon. */
@RunWith(RobolectricTestRunner.class)
public class SysMessageTest {

	@Test
	public void readsAndDeletesASystemMessageFromTheMessageIcon() throws Exception {
		TestApp.login(true).findViewById(R.id.iv_message).performClick();
		Activity conversations = TestApp.follow();
		conversations.findViewById(R.id.tv_conversation_sys).performClick();
		Activity messages = TestApp.follow();
		assertTrue(texts(messages).contains("欢迎使用搞定了"));

		// Steps.row lays the list out at a fixed size first, so row 0's holder exists before its
		// inner view is clicked.
		Steps.row(messages, R.id.recycler, 0).findViewById(R.id.ll_sys_mess).performClick();
		Activity detail = TestApp.follow();
		assertTrue(texts(detail).contains("欢迎使用搞定了"));
		// Opening the detail alone is what sets record 9101 to status "1".
		assertEquals("1", TestApp.record("messages", "messageRecordId", "9101").get("status"));

		// The row is looked up again on the messages screen, which is still alive under the
		// detail; the settle lets the delete call and its toast finish.
		Steps.row(messages, R.id.recycler, 0).findViewById(R.id.tv_sc).performClick();
		TestApp.settle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(texts(messages).contains("暂无数据"));
		// Once the row is deleted, the lookup comes back empty rather than failing.
		assertTrue(TestApp.record("messages", "messageRecordId", "9101").isEmpty());
	}
}
