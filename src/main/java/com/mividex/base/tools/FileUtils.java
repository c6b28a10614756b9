/*
 * Small file helpers that build paths in the public Pictures directory or from a string, and
 * delete a file while reporting whether it worked.
 */
package com.mividex.base.tools;

import android.os.Environment;

import java.io.File;

/**
 * FileUtils 文件的创建与删除
 */
public class FileUtils {

    /**
     * 在公共图片目录下创建一个新的临时文件路径（供相机等其他应用写入）
     *
     * @param ext 扩展名，不带点，如 jpg
     */
    public static File createTempFile(String ext) {
        File dir = SDCardUtils.getPublicDirectory(Environment.DIRECTORY_PICTURES);
        // Only a path is built and no file is created, although the Pictures directory is made if
        // missing. The millisecond timestamp keeps names distinct between calls.
        return new File(dir, "temp_" + System.currentTimeMillis() + "." + ext);
    }

    /**
     * 路径对应的文件
     */
    public static File createFile(String path) {
        return new File(path);
    }

    /**
     * 删除文件，文件为null或不存在时返回false
     */
    public static boolean deleteFile(File file) {
        // Also returns false when delete itself fails.
        return file != null && file.exists() && file.delete();
    }
}
