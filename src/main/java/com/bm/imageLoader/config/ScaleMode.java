package com.bm.imageLoader.config;

/**
 * 缩放模式
 */

public interface ScaleMode {

    /**
     * 等比例中间裁剪，使得图片的宽高都大于或等于ImageView的宽高
     */
    int CENTER_CROP = 1;
    /**
     * 等比例填充，使得图片的宽度或高度，与ImageView的宽高相等，然后居中显示。
     */
    int FIT_CENTER = 2;

}
