/*
 * Wraps a response body so that each read from it is counted and passed to the listener together
 * with the body's length. source() builds the counting stream once and returns that same stream on
 * later calls, so the count runs across every read of the body.
 */
package com.mividex.base.https.response.body;

import com.mividex.base.https.interfaces.OnProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 功能：可监听读取进度的响应体，每读取一段数据回调一次进度
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody mResponseBody;
    private final OnProgressListener mListener;
    private BufferedSource mSource;

    public ProgressResponseBody(ResponseBody responseBody, OnProgressListener listener) {
        mResponseBody = responseBody;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mResponseBody.contentType();
    }

    @Override
    public long contentLength() {
        return mResponseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The wrapper is built only once; a new wrapper on each call would restart the count at
        // zero.
        if (mSource == null) {
            mSource = Okio.buffer(new ForwardingSource(mResponseBody.source()) {
                private long mReadSize = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // -1 marks the end of the body, which is the last (done) report.
                    boolean done = read == -1;
                    if (!done) {
                        mReadSize += read;
                    }
                    if (mListener != null) {
                        // contentLength is -1 when the length is unknown, and the listener then
                        // gets -1 as the total. A read that hits the end reports done again each
                        // time it is repeated, with the same final count.
                        mListener.onLoadProgress(mReadSize, contentLength(), done);
                    }
                    return read;
                }
            });
        }
        return mSource;
    }
}
