/*
 * Static helpers for building OkHttp requests around one shared client with 30-second connect,
 * read and write timeouts. A caller takes a builder from getRequestBuilder and puts parameters
 * either into the URL with getParamUrl or into a form body with setBody. getRequest then finishes
 * the request and attaches the body only for methods other than GET and HEAD. Both parameter
 * helpers skip entries with a null key or a null value.
 */
package com.mividex.base.https.request;

import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.tools.LogUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 功能：OkHttp请求配置，公用的Client、请求地址、请求体的创建
 */
public final class RequestConfig {

    /**
     * 连接、读、写超时时间（秒）
     */
    private static final int TIME_OUT = 30;

    public static final MediaType CONTENT_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 所有请求共用的Client，需要拦截器时通过newBuilder()派生
     */
    public static final OkHttpClient HTTPS_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .build();

    private RequestConfig() {
    }

    /**
     * 创建请求构造器
     */
    public static Request.Builder getRequestBuilder() {
        return new Request.Builder();
    }

    /**
     * 生成请求，GET和HEAD请求不带请求体
     */
    public static Request getRequest(String method, Request.Builder builder, RequestBody body) {
        // OkHttp's method() throws if GET or HEAD is given a body, so the body is dropped for
        // those two methods even when the caller passes one.
        if ("GET".equals(method) || "HEAD".equals(method)) {
            builder.method(method, null);
        } else {
            builder.method(method, body);
        }
        return builder.build();
    }

    /**
     * 把参数拼接到url后面（GET请求），参数为空时原样返回
     */
    public static String getParamUrl(String url, Map<String, Object> params) {
        if (EmptyUtils.isEmpty(params)) {
            return url;
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        // A URL that HttpUrl cannot parse is returned unchanged, and the parameters are not added
        // to it.
        if (httpUrl == null) {
            return url;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                // addQueryParameter percent-encodes the name and the value and appends them after
                // any existing query; for example, a URL ending in ?x=1 with y=2 becomes ?x=1&y=2.
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        String paramUrl = builder.build().toString();
        LogUtils.i("Request Url: " + paramUrl);
        return paramUrl;
    }

    /**
     * 表单请求体（POST请求），值为null的参数不提交
     */
    public static FormBody.Builder setBody(String url, Map<String, Object> params) {
        FormBody.Builder builder = new FormBody.Builder();
        StringBuilder log = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    // String.valueOf turns numbers and booleans into their text form; for example,
                    // the Integer 5 is sent as "5".
                    String value = String.valueOf(entry.getValue());
                    builder.add(entry.getKey(), value);
                    // Only the names are logged: the values carry tokens and passwords.
                    log.append(entry.getKey()).append("  ");
                }
            }
        }
        LogUtils.i("Request Url: " + url + "  Form Keys: " + log);
        // The builder is returned rather than a built FormBody, so callers can still add fields
        // before calling build().
        return builder;
    }
}
