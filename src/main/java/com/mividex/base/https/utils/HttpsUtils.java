/*
 * Sends asynchronous GET, form POST and JSON POST requests through the shared HTTPS client from
 * RequestConfig. Each method returns null without sending when the URL is empty. Otherwise it
 * builds the request from RequestConfig's builder, enqueues it with the caller's Callback, and
 * returns the Call so it can be cancelled.
 */
package com.mividex.base.https.utils;

import com.mividex.base.https.request.RequestConfig;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.tools.LogUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 功能：Https网络请求管理类
 */

public class HttpsUtils {

    private static HttpsUtils instance;
    /**
     * Method names passed to RequestConfig.getRequest together with the body.
     */
    private String mPost = "POST";
    private String mGet = "GET";
    private OkHttpClient mClient = RequestConfig.HTTPS_CLIENT;

    public static HttpsUtils getInstance() {
        if (instance == null) {
            synchronized (HttpsUtils.class) {
                if (instance == null) {
                    instance = new HttpsUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 发送GET请求
     */
    public Call get(String url, Callback callback) {
        return get(url, null, callback);
    }

    /**
     * 发送GET请求
     */
    public Call get(String url, Map<String, Object> params, Callback callback) {
        if (EmptyUtils.isEmpty(url)) {
            return null;
        }
        url = RequestConfig.getParamUrl(url, params);
        Request.Builder builder = RequestConfig.getRequestBuilder().url(url);
        // GET carries no body; the params map goes only through getParamUrl above.
        Request request = RequestConfig.getRequest(mGet, builder, null);
        Call call = mClient.newCall(request);
        call.enqueue(callback);
        return call;
    }

    /**
     * 发送POST请求
     */
    public Call post(String url, Callback callback) {
        return post(url, null, callback);
    }

    /**
     * 发送POST请求
     */
    public Call post(String url, Map<String, Object> params, Callback callback) {
        if (EmptyUtils.isEmpty(url)) {
            return null;
        }

        // If RequestConfig produces no form builder, an empty form is posted rather than failing.
        FormBody.Builder formBodyBuilder = RequestConfig.setBody(url, params);
        if (formBodyBuilder == null) {
            formBodyBuilder = new FormBody.Builder();
        }

        RequestBody requestBody = formBodyBuilder.build();
        // 创建一个Request
        Request.Builder builder = RequestConfig.getRequestBuilder().url(url);
        Request request = RequestConfig.getRequest(mPost, builder, requestBody);

        Call call = mClient.newCall(request);
        call.enqueue(callback);
        return call;
    }

    public Call postJson(String url, Callback callback) {
        // The empty string is replaced by "{}" below, so this posts an empty JSON object.
        return postJson(url, "", callback);
    }

    public Call postJson(String url, String json, Callback callback) {
        if (EmptyUtils.isEmpty(url)) {
            return null;
        }
        // Null or empty JSON becomes "{}" so the server still gets an object body.
        if (EmptyUtils.isEmpty(json)) {
            json = "{}";
        }
        Request.Builder builder = RequestConfig.getRequestBuilder().url(url);
        // CONTENT_TYPE_JSON sets the body's media type; the string is sent as given, without
        // validation.
        RequestBody requestBody = RequestBody.create(RequestConfig.CONTENT_TYPE_JSON, json);
        Request request = RequestConfig.getRequest(mPost, builder, requestBody);
        Call call = mClient.newCall(request);
        call.enqueue(callback);
        // Logged after enqueue, so the request may already be in flight; the full JSON body goes
        // to the log.
        LogUtils.i("Request Url: " + url + "  Json Body: " + json);
        return call;
    }

}
