// Stands in for the Hyphenate SDK: the chat client; the login is kept across restarts, chats in memory.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;

/**
 * Acts as the process-wide client and keeps only the logged-in user name, in the em_client
 * preferences, so a restart finds the same user without contacting any server.
 */
public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMPushManager pushManager = new EMPushManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SharedPreferences sp;
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    /** 启动时调用：恢复上次登录的用户 */
    public void init(Context context) {
        sp = context.getSharedPreferences("em_client", Context.MODE_PRIVATE);
        currentUser = sp.getString("user", null);
    }

    /** 登录，结果在主线程回调 */
    public void login(final String username, String password, final EMCallBack callBack) {
        // The password is never checked and no server is asked; in the Hyphenate SDK a wrong
        // password is reported through onError.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(username)) {
                    callBack.onError(101, "用户名为空");
                    return;
                }
                setCurrentUser(username);
                callBack.onSuccess();
            }
        });
    }

    /** 退出登录，结果在主线程回调 */
    public void logout(boolean unbindToken, final EMCallBack callBack) {
        // unbindToken is ignored, since this stub binds no push token.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setCurrentUser(null);
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    private void setCurrentUser(String user) {
        currentUser = user;
        if (sp != null) {
            sp.edit().putString("user", user).apply();
        }
    }
}
