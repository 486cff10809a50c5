/*
 * Fetches an image at its original size as a Bitmap through Glide and reports the result through
 * the callback, on whatever thread runs it.
 */
package com.bm.imageLoader.download;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

/**
 * 在后台线程里运行: 用 Glide 下载图片, 结果通过 ImageDownLoadCallBack 回调。
 */
public class DownLoadImageService implements Runnable {

    private final Context context;
    private final String url;
    private final ImageDownLoadCallBack callBack;

    public DownLoadImageService(Context context, String url, ImageDownLoadCallBack callBack) {
        this.context = context;
        this.url = url;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        try {
            // get() blocks until the load ends, so run belongs on a background thread; any
            // exception, an interrupted wait included, leads to onDownLoadFailed.
            Bitmap bitmap = Glide.with(context).load(url).asBitmap()
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            callBack.onDownLoadSuccess(bitmap);
        } catch (Exception e) {
            callBack.onDownLoadFailed();
        }
    }
}
