/*
 * Supplies Glide's build-time options. applyOptions builds a size-capped LRU disk cache in the
 * cache subdirectory chosen by SDCardUtils, which is the external cache when storage is mounted.
 * It hands the same instance to Glide and to sDiskCache. registerComponents adds nothing, so Glide
 * keeps its default components.
 */
package com.mividex.base.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.module.GlideModule;
import com.mividex.base.tools.SDCardUtils;

import java.io.File;

/**
 * 功能：Glide全局配置，磁盘缓存放在 ImageConfig.IMAGE_CACHE_DIR 目录
 * 需在AndroidManifest中以meta-data（value为GlideModule）声明
 */
public class ImageModule implements GlideModule {

    /**
     * 磁盘缓存大小 100M
     */
    private static final int DISK_CACHE_SIZE = 100 * 1024 * 1024;

    /**
     * Glide使用的磁盘缓存，Glide初始化后才有值，供ImageLoader按key查询或删除缓存
     */
    public static DiskCache sDiskCache;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        File cacheDir = SDCardUtils.getDiskCacheDir(context, ImageConfig.IMAGE_CACHE_DIR);
        sDiskCache = DiskLruCacheWrapper.get(cacheDir, DISK_CACHE_SIZE);
        builder.setDiskCache(sDiskCache);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
