/*
 * Singleton that receives runtime permission results from the chat screen. notifyPermissionsChange
 * accepts them and does nothing, since no request is pending.
 */
package com.bm.gaodingle.ui.chat.runtimePermissions;

/**
 * 运行时权限结果的转发处
 */
public class PermissionsManager {
    private static final PermissionsManager instance = new PermissionsManager();

    public static PermissionsManager getInstance() {
        return instance;
    }

    /** 聊天页结果回调转到这里；聊天页（只发文字）不申请权限，没有待处理的请求 */
    public void notifyPermissionsChange(String[] permissions, int[] results) {
    }
}
