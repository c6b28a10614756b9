/*
 * An OkHttp interceptor that lets the request proceed unchanged and then swaps the response body
 * for one that reports read progress to the listener. Progress therefore arrives as the caller
 * reads the body, not when intercept returns.
 */
package com.mividex.base.https.response;

import com.mividex.base.https.interfaces.OnProgressListener;
import com.mividex.base.https.response.body.ProgressResponseBody;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 功能：下载进度拦截器，用可监听进度的响应体替换原响应体
 */
public class ProgressInterceptor implements Interceptor {

    private OnProgressListener mListener;

    public ProgressInterceptor(OnProgressListener listener) {
        mListener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), mListener))
                .build();
    }
}
