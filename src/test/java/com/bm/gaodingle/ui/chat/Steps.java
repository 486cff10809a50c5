package com.bm.gaodingle.ui.chat;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.bm.TestApp;
import com.bm.api.UserManager;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.gaodingle.R;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

import java.util.HashMap;

/** Steps the chat tests share: sending, list rows, the partner's phone. */
final class Steps {

	/** Types a message into the chat's input and taps 发送. */
	static void send(Activity chat, String text) throws Exception {
		((EditText) chat.findViewById(R.id.ease_edit)).setText(text);
		chat.findViewById(R.id.ease_send).performClick();
		TestApp.settle();
	}

	static View row(Activity a, int list, int position) {
		RecyclerView rv = a.findViewById(list);
		rv.measure(0, 0);
		rv.layout(0, 0, 1000, 3000);
		return rv.findViewHolderForAdapterPosition(position).itemView;
	}

	/** A work offered in a chat (type 1 雇佣), as the other phone's work page or need page sends it (saveOpusSend). */
	static void offer(Activity screen, String seller, String opusId) throws Exception {
		HashMap<String, String> params = new HashMap<>();
		params.put("userId", seller);
		params.put("buyerUserId", "1001");
		params.put("requirementId", "4001");
		params.put("opusId", opusId);
		params.put("type", "1");
		UserManager.getInstance().saveOpusSend(screen, params, new ServiceCallback<StringResult>() {
			public void done(int code, StringResult result) {
			}

			public void error(String msg) {
			}
		});
		TestApp.settle();
	}

	/**
	 * The partner's phone sends "刷新业务", as his ChatAc does when his side of the business changed. One process has one
	 * chat login, so the chat client is logged in as the partner for the send and then back as me.
	 */
	static void refreshFrom(String partner, String me) throws Exception {
		chatLogin(partner);
		EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
		cmd.setTo(me);
		cmd.addBody(new EMCmdMessageBody("刷新业务"));
		EMClient.getInstance().chatManager().sendMessage(cmd);
		chatLogin(me);
	}

	private static void chatLogin(String user) throws Exception {
		EMClient.getInstance().login(user, user, new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String error) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		TestApp.settle();
	}
}
