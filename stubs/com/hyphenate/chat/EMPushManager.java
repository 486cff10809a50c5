// Stands in for the Hyphenate SDK: push settings (there is no push service here).
package com.hyphenate.chat;

public class EMPushManager {
    /** 推送昵称：没有推送服务，只要昵称不为空就算成功 */
    public boolean updatePushNickname(String nickname) {
        return nickname != null && nickname.length() > 0;
    }
}
