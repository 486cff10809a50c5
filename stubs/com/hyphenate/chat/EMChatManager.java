// Stands in for the Hyphenate SDK: conversations kept in memory in the app's process.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every conversation and message listener in this process's memory and delivers each sent
 * message, through a main-thread post, to the listeners registered here, the sender's own
 * included. The Hyphenate SDK instead sends through its server, stores chats in a local database
 * that loadAllConversations reads (empty here), and notifies only the receiving device.
 */
public class EMChatManager {
    /** 单聊：用户名 -> (对方 -> 会话) */
    private final Map<String, Map<String, EMConversation>> singles = new HashMap<>();
    /** 群聊：群id -> 会话，群成员共用 */
    private final Map<String, EMConversation> groups = new HashMap<>();
    private final List<EMMessageListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** 会话都在内存里，无需从本地库加载 */
    public void loadAllConversations() {
    }

    /**
     * 文字消息存入发送方和接收方（或群）的会话；透传消息不保存。
     * 两种消息随后都在主线程交给已注册的监听。
     */
    public void sendMessage(final EMMessage message) {
        if (message.getType() == EMMessage.Type.TXT) {
            if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                getConversation(message.getTo(), true).messages.add(message);
            } else {
                single(message.getFrom(), message.getTo()).messages.add(message);
                if (!message.getTo().equals(message.getFrom())) {
                    single(message.getTo(), message.getFrom()).messages.add(message);
                }
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<EMMessage> list = Collections.singletonList(message);
                for (EMMessageListener listener : new ArrayList<>(listeners)) {
                    if (message.getType() == EMMessage.Type.CMD) {
                        listener.onCmdMessageReceived(list);
                    } else {
                        listener.onMessageReceived(list);
                    }
                }
            }
        });
    }

    /** 当前用户与 id（用户名或群id）的会话，没有则新建 */
    public EMConversation getConversation(String id, boolean group) {
        if (!group) {
            return single(EMClient.getInstance().getCurrentUser(), id);
        }
        EMConversation conversation = groups.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id, true);
            groups.put(id, conversation);
        }
        return conversation;
    }

    /** 当前用户有消息的会话（含所在群的），最近的在前 */
    public List<EMConversation> getAllConversations() {
        String user = EMClient.getInstance().getCurrentUser();
        List<EMConversation> list = new ArrayList<>();
        Map<String, EMConversation> mine = singles.get(user);
        if (mine != null) {
            list.addAll(mine.values());
        }
        for (EMConversation conversation : groups.values()) {
            if (EMClient.getInstance().groupManager().isMember(conversation.conversationId(), user)) {
                list.add(conversation);
            }
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getLastMessage() == null) {
                list.remove(i);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        return list;
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    private EMConversation single(String owner, String other) {
        Map<String, EMConversation> map = singles.get(owner);
        if (map == null) {
            map = new HashMap<>();
            singles.put(owner, map);
        }
        EMConversation conversation = map.get(other);
        if (conversation == null) {
            conversation = new EMConversation(other, false);
            map.put(other, conversation);
        }
        return conversation;
    }
}
