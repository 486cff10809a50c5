/*
 * Provides a singleton whose closeDB is an empty call, as no local database file is opened or
 * held.
 */
package com.bm.gaodingle.ui.chat.db;

/**
 * 聊天本地库。会话和群都保存在 EMClient 的内存里，没有数据库文件要开关。
 */
public class DemoDBManager {
    private static final DemoDBManager instance = new DemoDBManager();

    public static DemoDBManager getInstance() {
        return instance;
    }

    /** 切换账号前关闭本地库：这里没有打开的库，无事可做 */
    public void closeDB() {
    }
}
