/*
 * Request callback that also receives upload progress through OnProgressListener. onLoadProgress
 * stores the sizes and a percentage, then posts a loading message, so onProgress runs on the
 * handler's thread after the superclass handling. onFinished is left empty, and onResponse and
 * onFailure only delegate to the superclass.
 */
package com.mividex.base.https.callback;

import android.os.Message;

import com.mividex.base.https.interfaces.OnProgressListener;
import com.mividex.base.tools.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 可上传进度监听的文本请求回调，直接返回需要解析对象的方法，不做任何数据处理
 */
public abstract class UploadCallback<T> extends RequestCallback<T> implements OnProgressListener {
    /**
     * Last reported sizes and done flag, written by onLoadProgress on its calling thread and read
     * when the posted message is handled.
     */
    private long mCurrentSize;
    private long mTotalSize;
    private float mProgress;
    private boolean isDone;

    public float getProgress() {
        return mProgress;
    }

    @Override
    public void onResponseHandler(Message msg) {
        super.onResponseHandler(msg);
        // onProgress runs for every handled message, including the final result message, and uses
        // the last reported sizes.
        onProgress(mCurrentSize, mTotalSize, isDone);
    }

    public abstract void onProgress(long currentSize, long totalSize, boolean done);

    @Override
    public void onFinished() {

    }

    @Override
    public void onLoadProgress(long currentProgress, long totalProgress, boolean done) {
        mCurrentSize = currentProgress;
        mTotalSize = totalProgress;
        isDone = done;

        // Percentage rounded to two decimals: 1 of 3 gives 33.333, so 33.33; a total of 0 gives 0.
        mProgress = Math.round((float) currentProgress / totalProgress * 10000) / 100f;
        // Posting instead of calling onProgress directly moves the progress callback onto the
        // handler's thread.
        sendEmptyMessage(RESPONSE_RESULT_TYPE_LOADING);
        LogUtils.i("Loading progress " + mProgress + "%");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        super.onFailure(call, e);
    }
}
