/*
 * Builds and enqueues download requests on a copy of the shared HTTPS client with a
 * ProgressInterceptor attached. The HTTP method is stored on the singleton, so setMethod changes
 * every later downloadFile call. For POST the map goes into a form body; for GET it is passed to
 * getParamUrl with the URL. The same DownloadCallback is given to the interceptor and receives the
 * final response.
 */
package com.mividex.base.https.utils;

import com.mividex.base.https.callback.DownloadCallback;
import com.mividex.base.https.request.RequestConfig;
import com.mividex.base.https.response.ProgressInterceptor;
import com.mividex.base.tools.EmptyUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 功能：OkHttp文件下载管理类
 */

public class DownloadFiles {

    private static DownloadFiles instance;
    private OkHttpClient mClient = RequestConfig.HTTPS_CLIENT;

    public static DownloadFiles getInstance() {
        if (instance == null) {
            synchronized (DownloadFiles.class) {
                if (instance == null) {
                    instance = new DownloadFiles();
                }
            }
        }
        return instance;
    }

    /**
     * Shared by all callers of the singleton; any value other than "POST" or "GET" sends an empty
     * form body and leaves the URL unchanged.
     */
    private String mMethod = "GET";

    public void setMethod(String method) {
        mMethod = method;
    }

    public Call downloadFile(String filePath, DownloadCallback callback) {
        return downloadFile(filePath, null, callback);
    }

    public Call downloadFile(String filePath, Map<String, Object> bodyMap, DownloadCallback callback) {
        if (EmptyUtils.isEmpty(filePath)) {
            return null;
        }
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        switch (mMethod) {
            case "POST":
                // A null builder from RequestConfig falls back to the empty form created above.
                FormBody.Builder postBodyBuilder = RequestConfig.setBody(filePath, bodyMap);
                if (postBodyBuilder != null) {
                    formBodyBuilder = postBodyBuilder;
                }
                break;
            case "GET":
                filePath = RequestConfig.getParamUrl(filePath, bodyMap);
                break;
            default:
                break;
        }

        RequestBody requestBody = formBodyBuilder.build();
        // 创建一个Request,所有的请求,最后都组成这个
        Request.Builder builder = new Request.Builder().url(filePath);
        Request request = RequestConfig.getRequest(mMethod, builder, requestBody);
        ProgressInterceptor interceptor = new ProgressInterceptor(callback);
        // newBuilder copies the shared client's settings, so the interceptor applies only to this
        // call's client.
        OkHttpClient client = mClient.newBuilder().addInterceptor(interceptor).build();
        // 生成一个请求对象
        Call call = client.newCall(request);
        // 添加请求后，的监听器, 在这里，通过CallBack的回调，来响应请求的最终结果
        call.enqueue(callback);
        // The call runs asynchronously, and the returned Call lets the caller cancel it; null
        // means the path was empty and nothing was sent.
        return call;
    }

}
