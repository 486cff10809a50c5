/*
 * Holds process-wide chat state through a lazily created singleton. It sets up the chat client at
 * start-up, remembers the logged-in chat user and owns a cache of user profiles. init must run
 * before other code uses the chat client. It also installs a listener that turns a specific
 * command message from another user into a refresh_chat event on EventBus. UserProfileManager
 * fetches missing profiles from the server in one batched request and keeps them in memory, and
 * the conversation screens read nicknames and avatars from that cache.
 */
package com.bm.gaodingle.ui.chat;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.entity.User;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.utils.Utils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 环信聊天：启动、当前用户、退出登录、用户资料；
 * 收到对方的透传消息"刷新业务"时发出 refresh_chat 事件（ChatAc 据此刷新业务信息）。
 */
public class DemoHelper {
    private static DemoHelper instance;
    /**
     * One cache for the whole process, shared by every caller of getUserProfileManager. Nothing
     * here ever removes entries.
     */
    private final UserProfileManager userProfileManager = new UserProfileManager();
    private String currentUserName;

    /**
     * synchronized so that two threads racing on the first call still end up with one instance.
     */
    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /** 应用启动时调用 */
    public void init(Context context) {
        EMClient.getInstance().init(context);
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                // The cast assumes each message here has a command body. Only messages whose
                // action equals the fixed action string and whose sender is not the current user
                // post the event.
                for (EMMessage message : messages) {
                    // 自己发出的透传是给对方的
                    if ("刷新业务".equals(((EMCmdMessageBody) message.getBody()).action())
                            && !TextUtils.equals(message.getFrom(), getCurrentUserName())) {
                        EventBus.getDefault().post(new BaseEvent<>(0, 0, "refresh_chat", null, null));
                    }
                }
            }
        });
    }

    /** 回调已由 EMClient 投递到主线程，不需要另外的 Handler */
    public void initHandler(Looper looper) {
    }

    public void setCurrentUserName(String username) {
        currentUserName = username;
    }

    public String getCurrentUserName() {
        // A name set explicitly wins; otherwise the chat client's own current user is used, which
        // covers sessions where setCurrentUserName was never called.
        return currentUserName != null ? currentUserName : EMClient.getInstance().getCurrentUser();
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        // Cleared before the SDK call, so getCurrentUserName falls back to the client even if the
        // logout then fails.
        currentUserName = null;
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    /**
     * 聊天用户资料（昵称、头像），从服务端按用户id取来后缓存
     */
    public static class UserProfileManager {
        /**
         * Keyed by the userId field of each User the server returns.
         */
        private final Map<String, User> users = new HashMap<>();

        public void asyncGetCurrentUserInfo() {
            // Uses the batch path with one id, so an empty or already cached name sends no
            // request.
            asyncGetUsers(Collections.singletonList(getInstance().getCurrentUserName()), null);
        }

        /** 取回未缓存的用户，完成后执行 done（可为 null） */
        public void asyncGetUsers(Collection<String> userIds, final Runnable done) {
            StringBuilder ids = new StringBuilder();
            for (String id : userIds) {
                // Skips empty ids and ids already cached. Example: ids a, empty and b, with b
                // cached, produce the request value "a".
                if (!TextUtils.isEmpty(id) && !users.containsKey(id)) {
                    ids.append(ids.length() > 0 ? "," : "").append(id);
                }
            }
            if (ids.length() == 0) {
                // Nothing to fetch: done runs synchronously on the caller's thread before this
                // method returns.
                if (done != null) done.run();
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("userIdList", ids.toString());
            UserManager.getInstance().getUserList(Utils.getContext(), params, new ServiceCallback<CommonListResult<User>>() {
                @Override
                public void done(int code, CommonListResult<User> result) {
                    // Stores whatever profiles come back. Ids missing from the reply stay uncached
                    // and are requested again on the next call.
                    if (result.data != null) {
                        for (User user : result.data) {
                            users.put(user.userId, user);
                        }
                    }
                    // done runs after any reply that reaches this method, even when data is null.
                    if (done != null) done.run();
                }

                // On failure the cache is left as it was and done is not run, so callers get no
                // second redraw.
                @Override
                public void error(String msg) {
                }
            });
        }

        public User getUser(String userId) {
            return users.get(userId);
        }

        /** 昵称，未知时用用户id */
        public String getNick(String userId) {
            User user = users.get(userId);
            // Falls back to the id when the profile is missing or has an empty nickname.
            return user == null || TextUtils.isEmpty(user.nickName) ? userId : user.nickName;
        }
    }
}
