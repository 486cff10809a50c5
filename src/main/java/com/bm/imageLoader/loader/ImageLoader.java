/*
 * Turns a SingleConfig into a Glide bitmap request. with() starts a ConfigBuilder whose into()
 * calls request(), which sets the placeholder, builds an ordered chain of transformations and
 * loads the result into the target view. The two private transformations each return a new bitmap
 * and give Glide an id built from their radius.
 */
package com.bm.imageLoader.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bm.imageLoader.config.SingleConfig;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片加载入口(基于 Glide): ImageLoader.with(context).url(..).placeHolder(..)
 * .rectRoundCorner(..).blur(..).into(imageView)
 */
public class ImageLoader {

    public static SingleConfig.ConfigBuilder with(Context context) {
        return new SingleConfig.ConfigBuilder(context);
    }

    public static void request(SingleConfig config) {
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(config.context).load(config.url).asBitmap();
        if (config.placeHolderResId != 0) {
            // The same resource also serves as the error image.
            request.placeholder(config.placeHolderResId).error(config.placeHolderResId);
        }
        List<BitmapTransformation> transformations = new ArrayList<>();
        // Crop first so the final shape is fixed, then the optional blur, and the rounding goes
        // last so the corners stay cut after blurring.
        transformations.add(new CenterCrop(config.context));
        if (config.blurRadius > 0) {
            transformations.add(new BlurTransformation(config.context, config.blurRadius));
        }
        if (config.rectRoundCorner > 0) {
            // The radius is in dp; 8 dp on a density 3.0 screen becomes 24 px.
            float radius = config.rectRoundCorner * config.context.getResources().getDisplayMetrics().density;
            transformations.add(new RoundCornerTransformation(config.context, radius));
        }
        request.transform(transformations.toArray(new BitmapTransformation[transformations.size()]))
                .into(config.target);
    }

    /** 圆角 */
    private static class RoundCornerTransformation extends BitmapTransformation {
        private final float mRadius;

        RoundCornerTransformation(Context context, float radius) {
            super(context);
            mRadius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int w = toTransform.getWidth(), h = toTransform.getHeight();
            // Reuses a pooled bitmap of the same size when Glide has one, otherwise allocates a
            // new one.
            Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(result).drawRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide puts this id in its cache key, so each radius is cached separately.
            return "RoundCorner" + mRadius;
        }
    }

    /** 模糊: 缩小 4 倍后横竖各做一次均值模糊 */
    private static class BlurTransformation extends BitmapTransformation {
        private final int mRadius;

        BlurTransformation(Context context, int radius) {
            super(context);
            mRadius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Blurs at a quarter of the size, then scales back up: a 1080x720 source is blurred at
            // 270x180, and Math.max keeps each side at least 1 px.
            int w = Math.max(1, toTransform.getWidth() / 4), h = Math.max(1, toTransform.getHeight() / 4);
            Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
            int[] pixels = new int[w * h];
            small.getPixels(pixels, 0, w, 0, 0, w, h);
            // Scaled by the same factor with a floor of 1: radius 20 gives 5 and radius 3 gives 1.
            int r = Math.max(1, mRadius / 4);
            boxBlur(pixels, w, h, r, true);
            boxBlur(pixels, w, h, r, false);
            Bitmap blurred = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
            return Bitmap.createScaledBitmap(blurred, toTransform.getWidth(), toTransform.getHeight(), true);
        }

        /** 每个像素取前后 r 个像素的平均值(horizontal 为 true 按行, 否则按列) */
        private static void boxBlur(int[] p, int w, int h, int r, boolean horizontal) {
            int lines = horizontal ? h : w, len = horizontal ? w : h;
            int[] line = new int[len];
            for (int l = 0; l < lines; l++) {
                for (int i = 0; i < len; i++) {
                    // Copying the line first means every average uses unblurred values rather than
                    // results already written back.
                    line[i] = p[horizontal ? l * w + i : i * w + l];
                }
                for (int i = 0; i < len; i++) {
                    int a = 0, red = 0, g = 0, b = 0, n = 0;
                    // The window is clipped at the ends and n counts the pixels summed, so with
                    // r=2 the first pixel averages indices 0 to 2.
                    for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                        int c = line[k];
                        // The unsigned shift keeps alpha in 0..255.
                        a += c >>> 24;
                        red += (c >> 16) & 0xFF;
                        g += (c >> 8) & 0xFF;
                        b += c & 0xFF;
                        n++;
                    }
                    p[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
        }

        @Override
        public String getId() {
            return "Blur" + mRadius;
        }
    }
}
