/*
 * Holds the fixed options of one image load. ConfigBuilder collects them through chained setters,
 * and into() captures the target view, freezes the values into a SingleConfig and hands it
 * straight to ImageLoader.request, so into() must be the last call in a chain.
 */
package com.bm.imageLoader.config;

import android.content.Context;
import android.widget.ImageView;

import com.bm.imageLoader.loader.ImageLoader;

/**
 * 单次图片请求的配置, 由 ConfigBuilder 链式生成, into(ImageView) 时交给 ImageLoader 加载。
 */
public class SingleConfig {

    public final Context context;
    public final String url;
    /**
     * The default of 0, used when placeHolder is never called, means no placeholder or error image
     * is set.
     */
    public final int placeHolderResId;
    /** 圆角半径(dp), 0 不切圆角 */
    public final int rectRoundCorner;
    /** 模糊半径, 0 不模糊 */
    public final int blurRadius;
    public final ImageView target;

    private SingleConfig(ConfigBuilder builder) {
        context = builder.context;
        url = builder.url;
        placeHolderResId = builder.placeHolderResId;
        rectRoundCorner = builder.rectRoundCorner;
        blurRadius = builder.blurRadius;
        target = builder.target;
    }

    public static class ConfigBuilder {
        private final Context context;
        private String url;
        private int placeHolderResId;
        private int rectRoundCorner;
        private int blurRadius;
        private ImageView target;

        public ConfigBuilder(Context context) {
            this.context = context;
        }

        public ConfigBuilder url(String url) {
            this.url = url;
            return this;
        }

        public ConfigBuilder placeHolder(int resId) {
            placeHolderResId = resId;
            return this;
        }

        public ConfigBuilder rectRoundCorner(int radius) {
            rectRoundCorner = radius;
            return this;
        }

        public ConfigBuilder blur(int radius) {
            blurRadius = radius;
            return this;
        }

        /**
         * Starts the load at once; options never set keep their zero defaults, which ImageLoader
         * treats as off.
         */
        public void into(ImageView imageView) {
            target = imageView;
            ImageLoader.request(new SingleConfig(this));
        }
    }
}
