// Stands in for the Hyphenate SDK: listener of messages passed through EMChatManager.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    /** 文字消息（已存入会话） */
    void onMessageReceived(List<EMMessage> messages);

    /** 透传消息（不存入会话） */
    void onCmdMessageReceived(List<EMMessage> messages);
}
