/*
 * Wraps an upload body so that each chunk written to the network is counted and reported to the
 * listener. The content type and length come from the wrapped body. writeTo sends the wrapped
 * body's bytes through a counting sink, so progress is reported as the bytes pass to the stream
 * below.
 */
package com.mividex.base.https.request;

import com.mividex.base.https.interfaces.OnProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 功能：可监听写入进度的请求体（文件上传），每写出一段数据回调一次进度
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody mRequestBody;
    private final OnProgressListener mListener;

    public ProgressRequestBody(RequestBody requestBody, OnProgressListener listener) {
        mRequestBody = requestBody;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long totalSize = contentLength();
        BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
            private long mWriteSize = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                mWriteSize += byteCount;
                if (mListener != null) {
                    // done is true only when the count equals contentLength. A length of -1, which
                    // means unknown, never matches, so in that case no done report is sent.
                    mListener.onLoadProgress(mWriteSize, totalSize, mWriteSize == totalSize);
                }
            }
        });
        mRequestBody.writeTo(bufferedSink);
        // The flush pushes the last buffered bytes through the counting sink; without it, the
        // final progress report might not happen before writeTo returns.
        bufferedSink.flush();
    }
}
