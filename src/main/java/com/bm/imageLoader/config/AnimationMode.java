package com.bm.imageLoader.config;

/**
 * 图片加载动画模式
 */

public interface AnimationMode {
    /**
     * 动画id
     */
    int ANIMATIONID = 1;
    
    /**
     * 动画对象
     */
    int ANIMATION = 2;
    /**
     * 动画加载者
     */
    int ANIMATOR = 3;

}
