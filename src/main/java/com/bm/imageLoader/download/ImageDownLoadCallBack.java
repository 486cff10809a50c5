package com.bm.imageLoader.download;

import android.graphics.Bitmap;

/**
 * 图片下载的回调方法
 */

public interface ImageDownLoadCallBack {

    /**
     * 下载成功
     */
    void onDownLoadSuccess(Bitmap bitmap);

    /**
     * 下载异常
     */
    void onDownLoadFailed();
}
