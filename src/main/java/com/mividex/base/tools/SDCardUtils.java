/*
 * Picks storage directories: a named cache subdirectory on external storage when it is mounted and
 * available, otherwise in the internal cache, and public media directories.
 */
package com.mividex.base.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * SDCardUtils 存储目录
 */
public class SDCardUtils {

    public static boolean isSDCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 缓存目录：有SD卡时用外部缓存目录，否则用内部缓存目录
     *
     * @param name 子目录名
     */
    public static File getDiskCacheDir(Context context, String name) {
        File cacheDir = null;
        if (isSDCardMounted()) {
            cacheDir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when storage is mounted, so the internal cache
        // is the fallback in both cases.
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        // Returns the path without creating it. Callers such as ImageCompress create the directory
        // before writing.
        return new File(cacheDir, name);
    }

    /**
     * 公共目录，如 Environment.DIRECTORY_DOWNLOADS，不存在时创建
     */
    public static File getPublicDirectory(String type) {
        File dir = Environment.getExternalStoragePublicDirectory(type);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
