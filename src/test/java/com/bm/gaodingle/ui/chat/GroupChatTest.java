package com.bm.gaodingle.ui.chat;

import static com.bm.TestApp.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.bm.TestApp;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.login.CustomerLoginAc;
import com.bm.gaodingle.ui.setting.HisHomePageAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Customer service turns the buyer's chat into a group with the work's designer, adds a member and leaves. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class GroupChatTest {

	@Test
	public void customerServiceMakesAGroupAddsAMemberAndLeaves() throws Exception {
		// the buyer writes to customer service from the designer's page, and asks about 花语 from its work page
		TestApp.login(false);
		Activity page = TestApp.launch(HisHomePageAc.class, new Intent().putExtra("userId", "1002"));
		page.findViewById(R.id.tv_msg).performClick();
		Steps.send(TestApp.follow(), "花语可以改成蓝色吗？");
		Steps.offer(page, "1003", "2001");

		Activity login = TestApp.launch(CustomerLoginAc.class, new Intent());
		((EditText) login.findViewById(R.id.et_phone)).setText("kefu");
		((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
		login.findViewById(R.id.tv_finish).performClick();
		TestApp.settle();
		Activity desk = TestApp.follow();
		Steps.row(desk, R.id.rv_list, 0).performClick();
		Activity chat = TestApp.follow();
		assertTrue(texts(chat).containsAll(asList("采购小王", "花语", "花语可以改成蓝色吗？")));
		chat.findViewById(R.id.ease_detail).performClick();
		Activity single = TestApp.follow();
		assertTrue(texts(single).contains("采购小王"));
		single.findViewById(R.id.iv_add).performClick();
		Activity choose = TestApp.follow();
		choose.findViewById(R.id.base_tb_right_txt).performClick();
		assertEquals("请选择成员", ShadowToast.getTextOfLatestToast());
		Steps.row(choose, R.id.rv, 0).performClick(); // 同事
		Steps.row(choose, R.id.rv, 1).performClick(); // 设计师阿青
		choose.findViewById(R.id.base_tb_right_txt).performClick();
		TestApp.settle();
		assertTrue(chat.isFinishing());
		Activity group = TestApp.follow();
		Steps.send(group, "设计师阿青进群了");
		assertTrue(texts(group).containsAll(asList("设计师阿青、客服小美、采购小王", "花语", "设计师阿青进群了")));

		// the buyer asks about 几何律动 too; the group, opened again from the desk, is now about that work
		Steps.offer(group, "1003", "2002");
		Steps.row(desk, R.id.rv_list, 0).performClick();
		group = TestApp.follow();
		assertTrue(texts(group).containsAll(asList("几何律动", "设计师阿青进群了")));
		group.findViewById(R.id.ease_detail).performClick();
		Activity settings = TestApp.follow();
		assertTrue(texts(settings).containsAll(asList("群成员（3）", "设计师阿青", "客服小美", "采购小王")));
		Steps.row(settings, R.id.rv_list, 3).performClick(); // the + tile
		Activity add = TestApp.follow();
		Steps.row(add, R.id.rv, 0).performClick();
		Steps.row(add, R.id.rv, 1).performClick(); // 锦绣设计, the designer of 几何律动
		add.findViewById(R.id.base_tb_right_txt).performClick();
		TestApp.settle();
		assertEquals("添加群成员成功", ShadowToast.getTextOfLatestToast());
		settings.findViewById(R.id.tv_logout).performClick();
		TestApp.settle();
		assertEquals("退出群聊成功", ShadowToast.getTextOfLatestToast());

		// the designer finds the group under 消息 and sees who is left in it
		TestApp.login(true).findViewById(R.id.iv_message).performClick();
		Activity conversations = TestApp.follow();
		assertTrue(texts(conversations).containsAll(asList("设计师阿青、客服小美、采购小王", "设计师阿青进群了")));
		((ListView) conversations.findViewById(R.id.lv_conversation)).performItemClick(null, 0, 0);
		Activity his = TestApp.follow();
		assertTrue(texts(his).contains("设计师阿青进群了"));
		his.findViewById(R.id.ease_detail).performClick();
		assertTrue(texts(TestApp.follow()).containsAll(asList("群成员（3）", "设计师阿青", "采购小王", "锦绣设计")));
	}
}
