package com.bm.imageLoader.config;

/**
 * 图片加载优先级模式
 */

public interface PriorityMode {

    /**
     *低优先级
     */
    int PRIORITY_LOW = 1;
    /**
     * 普通优先级
     */
    int PRIORITY_NORMAL = 2;
    /**
     * 高优先级
     */
    int PRIORITY_HIGH = 3;
    /**
     * 立即执行
     */
    int PRIORITY_IMMEDIATE = 4;

}
