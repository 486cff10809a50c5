package com.bm.imageLoader.loader;

import android.content.Context;
import android.view.View;

import com.bm.imageLoader.config.SingleConfig;
import com.bm.imageLoader.download.DownLoadImageService;
import com.bumptech.glide.MemoryCategory;

/**
 * Loader contract built on Glide's MemoryCategory. Call init once before any request, cache or
 * trim call. trimMemory takes the level that onTrimMemory passes in. The clear methods act on
 * memory and disk caches separately.
 */
public interface ILoader {

    /**
     * 初始化操作(必须在Application中初始化,不建议在Activity中初始化)
     *
     * @param context          上下文
     * @param maxSize          缓存的最大值
     * @param category         缓存的类型(在low-end的devices中建议使用LOW)
     * @param isDiskCacheEable 是否需要磁盘缓存
     */
    void init(final Context context, final int maxSize, final MemoryCategory category, final boolean isDiskCacheEable);

    /**
     * 请求图片
     *
     * @param request 图片请求的配置
     */
    void request(final SingleConfig request);

    /**
     * 清理内存
     */
    void clearMomory();

    /**
     * 更新系统状态
     *
     * @param level onTrimMemory 传入的参数使用TRIM_MEMORY_BACKGROUND |
     *              TRIM_MEMORY_MODERATE | TRIM_MEMORY_COMPLETE 开头或内的
     */
    void trimMemory(int level);

    /**
     * 清理磁盘缓存
     */
    void clearDiskCache();

    /**
     * 清理所有的内存缓存
     */
    void clearAllMemoryCaches();

    /**
     * 清理单个私有控件的缓存
     */
    void clearMomoryCache(final View view);

    /**
     * 恢复请求
     */
    void resume();

    /**
     * 暂停请求
     */
    void pause();

    /**
     * 判断某张图片是否缓存
     *
     * @param uriPath 图片地址
     * @return 是否已缓存
     */
    boolean isCached(final String uriPath);

    /**
     * 保存图片到相册
     */
    void saveImageIntoGallery(DownLoadImageService downloadImageService);
}
