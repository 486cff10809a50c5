package com.bm.imageLoader.config;

/**
 * 图片显示形状模式
 */

public interface ShapeMode {

    /**
     * 矩形
     */
    int RECT = 0;
    /**
     * 圆角
     */
    int RECT_ROUND = 1;
    /**
     * 圆形
     */
    int OVAL = 2;
    /**
     * 方形
     */
    int SQUARE = 3;

}
