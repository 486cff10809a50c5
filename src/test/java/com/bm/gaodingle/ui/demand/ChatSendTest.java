/*
 * Sends a demand (buyer) or a work (designer) into a chat from its "+" menu, and checks the lists
 * those menus open. pickFromChat drives chat, list and confirm, then hands the list's result back
 * to the chat by hand. lastPush reads the push record the backend stored for the test's checks.
 * The other two tests check paging of the demand list and the element filter of the work list.
 */
package com.bm.gaodingle.ui.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bm.TestApp;
import com.bm.easeui.widget.EaseChatExtendMenu;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.chat.ChatAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/** Send one of my demands (buyer) or works (designer) inside a chat, from the chat's "+" menu. */
@RunWith(RobolectricTestRunner.class)
public class ChatSendTest {

	/** Opens the chat with the other user and taps the menu entry the chat adds for this user (需求 or 作品). */
	static Activity pickFromChat(String otherUserId, Class<?> expected) throws Exception {
		Activity chat = TestApp.launch(ChatAc.class, new Intent().putExtra("userId", otherUserId));
		// Lets tasks the chat posts within 600 ms run, so its extend menu is filled before its
		// items are counted.
		shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
		EaseChatExtendMenu menu = (EaseChatExtendMenu) chat.findViewById(R.id.ease_extend_menu);
		// The entry this chat adds for the user is taken to be the last one. With five items,
		// position 4 is clicked.
		menu.performItemClick(null, menu.getAdapter().getCount() - 1, 0);
		// Peeking leaves the intent queued for TestApp.follow, and the same intent is used later
		// as the request that receiveResult matches.
		Intent request = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		Activity list = TestApp.follow();
		assertEquals(expected, list.getClass());
		// The list learns the chat partner only through the "id" extra.
		assertEquals(otherUserId, list.getIntent().getStringExtra("id"));
		Flow.row(list, R.id.rv_list, 0);
		Flow.confirm();
		assertTrue(list.isFinishing());
		assertEquals(111, shadowOf(list).getResultCode());
		// Robolectric does not pass results between activities on its own. This call delivers the
		// list's result code and intent to the chat's onActivityResult; without it, nothing is
		// pushed.
		shadowOf(chat).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		return list;
	}

	static Map<String, Object> lastPush() {
		// Row 0 is taken as the push, which holds while each test sends only one.
		return BackendServer.tables().get("pushRecords").get(0);
	}

	@Test
	public void buyerSendsOneOfHisDemands() throws Exception {
		TestApp.login(false);
		pickFromChat("1002", ChatDemandListAc.class);
		// The buyer pushes from 1001 to 1002 with demand 4001 and isOpus "0". The designer test
		// below has the ids swapped, work 2001 and isOpus "1".
		assertEquals(Arrays.asList("1001", "1002", "4001", "0"), Arrays.asList(lastPush().get("meUserId"), lastPush().get("otherUserId"),
				lastPush().get("identificationId"), lastPush().get("isOpus")));
	}

	@Test
	public void buyersDemandsComeAPageAtATimeEachOnce() throws Exception {
		TestApp.login(false);
		// Ten copies of 4001 plus the seeded 4001 and 4002 make 12 rows. The first page shows 10,
		// and loadMore must bring exactly the other 2, with no repeats.
		TestApp.copies("requirements", TestApp.record("requirements", "requirementId", "4001"), "requirementId", 10);
		Activity list = TestApp.launch(ChatDemandListAc.class, new Intent().putExtra("id", "1002"));
		assertEquals(10, TestApp.rows(list, R.id.rv_list));
		TestApp.loadMore(list);
		assertEquals(12, TestApp.rows(list, R.id.rv_list)); // 4001, 4002 and the ten copies
	}

	@Test
	public void designerNarrowsHisWorksToAnElementAndBackToAll() throws Exception {
		TestApp.login(true);
		// One copy of work 2001 is made and then looked up as 200101. It gets another element and
		// name, so the filter has one row to keep.
		TestApp.copies("opus", TestApp.record("opus", "opusId", "2001"), "opusId", 1);
		TestApp.record("opus", "opusId", "200101").put("designElement", "5"); // 波点
		TestApp.record("opus", "opusId", "200101").put("opusName", "点点");
		Activity list = TestApp.launch(ChatZpListAc.class, new Intent().putExtra("id", "1001"));
		assertEquals(2, TestApp.rows(list, R.id.rv_list));
		// Row 5 of the element list is 波点 because row 0 is 全部. The choice only applies once tv_qr
		// is tapped.
		TestApp.tap(TestApp.row(list, R.id.recycler_ys, 5)); // 波点, after 全部
		TestApp.tap(list, R.id.tv_qr);
		assertEquals(1, TestApp.rows(list, R.id.rv_list));
		assertTrue(TestApp.texts(TestApp.row(list, R.id.rv_list, 0)).contains("点点"));
		TestApp.tap(TestApp.row(list, R.id.recycler_ys, 0)); // 全部
		TestApp.tap(list, R.id.tv_qr);
		// Choosing 全部 again must bring back both works, not keep the last filter.
		assertEquals(2, TestApp.rows(list, R.id.rv_list));
	}

	@Test
	public void designerSendsOneOfHisWorks() throws Exception {
		TestApp.login(true);
		pickFromChat("1001", ChatZpListAc.class);
		assertEquals(Arrays.asList("1002", "1001", "2001", "1"), Arrays.asList(lastPush().get("meUserId"), lastPush().get("otherUserId"),
				lastPush().get("identificationId"), lastPush().get("isOpus")));
	}
}
