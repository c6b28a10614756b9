/*
 * Listener for upload or download progress, given the amount transferred so far, the total size,
 * and whether the transfer is finished.
 */
package com.mividex.base.https.interfaces;

/**
 * 功能：OkHttp文件下载、上传进度监听
 */

public interface OnProgressListener {
    void onLoadProgress(long currentSize, long totalSize, boolean done);
}
