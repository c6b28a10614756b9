/*
 * Saves a successful response body to the path given at construction and reports progress through
 * the handler. onLoadProgress stores the latest sizes in fields and posts a loading message, which
 * onResponseHandler turns into an onProgress call. onResponse streams the body into the file,
 * creating missing parent folders first. It then stores the file's absolute path as the result
 * body and posts success. A status that is not successful goes to the parent class, and a stream
 * error deletes the file and goes to onFailure.
 */
package com.mividex.base.https.callback;

import android.os.Message;

import com.mividex.base.https.interfaces.OnProgressListener;
import com.mividex.base.https.response.body.RequestResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 文件下载回调，把下载内容写入savePath，onSuccess返回保存的文件，onProgress返回下载进度
 */
public abstract class DownloadCallback<T> extends RequestCallback<T> implements OnProgressListener {

    private String mSavePath;

    /**
     * Written on the download thread before each loading message is sent, and read when the
     * handler runs.
     */
    private long mCurrentSize;
    private long mTotalSize;
    private boolean isLoading;

    public DownloadCallback(String savePath) {
        mSavePath = savePath;
    }

    @Override
    public void onResponseHandler(Message msg) {
        super.onResponseHandler(msg);
        if (msg.what == RESPONSE_RESULT_TYPE_LOADING) {
            // The sizes are read when the message is handled, not when it is sent, so if updates
            // arrive quickly onProgress may see newer values than the ones that posted the
            // message.
            onProgress(mCurrentSize, mTotalSize, isLoading);
        }
    }

    /**
     * 下载进度，主线程回调
     */
    public abstract void onProgress(long currentSize, long totalSize, boolean isLoading);

    @Override
    public void onLoadProgress(long currentSize, long totalSize, boolean done) {
        mCurrentSize = currentSize;
        mTotalSize = totalSize;
        // The flag is inverted, so onProgress gets true while bytes are still arriving and false
        // on the final report.
        isLoading = !done;
        sendEmptyMessage(RESPONSE_RESULT_TYPE_LOADING);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // An error status goes the usual way: its message by status, and onFailed.
        if (!response.isSuccessful()) {
            super.onResponse(call, response);
            response.close();
            return;
        }

        File file = new File(mSavePath);
        File parent = file.getParentFile();
        // The result of mkdirs is not checked. If the folder still cannot be made,
        // FileOutputStream throws an IOException and the catch below handles it.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            is = response.body().byteStream();
            os = new FileOutputStream(file);
            // The body is copied in 8 KB chunks, so the whole file is never held in memory.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
        } catch (IOException e) {
            // A partly written file is not kept.
            closeQuietly(os);
            // os is cleared after it is closed so the finally block does not close it again; the
            // file must be closed before it is deleted.
            os = null;
            file.delete();
            onFailure(call, e);
            return;
        } finally {
            closeQuietly(is);
            closeQuietly(os);
            // The input stream and the response are released on every path, including the failure
            // return above.
            response.close();
        }

        // The body of a download is the saved file path, which the handler turns into a File.
        mResult = new RequestResult(getRequestUrl(call), RESPONSE_RESULT_TYPE_SUCCESS, "下载完成", file.getAbsolutePath());
        sendEmptyMessage(RESPONSE_RESULT_TYPE_SUCCESS);
    }

    private void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
