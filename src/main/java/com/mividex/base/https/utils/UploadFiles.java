/*
 * Builds multipart/form-data POST bodies from a parameter map or a list of files and sends them
 * asynchronously through the shared HTTPS client from RequestConfig. Both uploadFile overloads
 * fill a MultipartBody.Builder part by part through addPart, then pass it to upload. upload wraps
 * the built body and the callback in a ProgressRequestBody, builds the request through
 * RequestConfig and enqueues it. The same callback object goes into the body wrapper and into
 * enqueue, and the returned Call lets the caller cancel the upload.
 */
package com.mividex.base.https.utils;

import com.mividex.base.https.callback.UploadCallback;
import com.mividex.base.https.request.ProgressRequestBody;
import com.mividex.base.https.request.RequestConfig;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.tools.LogUtils;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 功能：OkHttp文件上传管理类（multipart/form-data），通过UploadCallback回调上传进度
 */
public class UploadFiles {

    private static UploadFiles instance;
    private String mPost = "POST";
    private OkHttpClient mClient = RequestConfig.HTTPS_CLIENT;

    public static UploadFiles getInstance() {
        if (instance == null) {
            synchronized (UploadFiles.class) {
                if (instance == null) {
                    instance = new UploadFiles();
                }
            }
        }
        return instance;
    }

    /**
     * 上传文件，File类型的参数作为文件提交，其他参数作为文本提交
     */
    public Call uploadFile(String url, Map<String, Object> params, UploadCallback callback) {
        // An empty or null url returns null without creating a request, so the callback is never
        // called and callers must check for null.
        if (EmptyUtils.isEmpty(url)) {
            return null;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                addPart(builder, entry.getKey(), entry.getValue());
            }
        }
        return upload(url, builder, callback);
    }

    /**
     * 多文件上传，所有文件使用同一个参数名
     */
    public Call uploadFile(String url, String key, List<File> files, UploadCallback callback) {
        if (EmptyUtils.isEmpty(url)) {
            return null;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (files != null) {
            for (File file : files) {
                // Every file goes under the same form name: key images with two files gives two
                // parts, both named images, each with its own file name.
                addPart(builder, key, file);
            }
        }
        return upload(url, builder, callback);
    }

    private void addPart(MultipartBody.Builder builder, String key, Object value) {
        // Null keys and values are skipped, as in a form body.
        if (key == null || value == null) {
            return;
        }
        // Files become file parts that carry the file name and a MIME type guessed from it. Any
        // other value is sent as its String.valueOf text, so the Integer 5 becomes "5".
        if (value instanceof File) {
            File file = (File) value;
            RequestBody fileBody = RequestBody.create(getMediaType(file), file);
            builder.addFormDataPart(key, file.getName(), fileBody);
        } else {
            builder.addFormDataPart(key, String.valueOf(value));
        }
    }

    private MediaType getMediaType(File file) {
        // The guess uses only the file name extension, so photo.png gives image/png. Names the JDK
        // table does not know fall back to a generic binary type.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        if (type == null) {
            type = "application/octet-stream";
        }
        return MediaType.parse(type);
    }

    private Call upload(String url, MultipartBody.Builder builder, UploadCallback callback) {
        RequestBody requestBody = new ProgressRequestBody(builder.build(), callback);
        Request.Builder requestBuilder = RequestConfig.getRequestBuilder().url(url);
        Request request = RequestConfig.getRequest(mPost, requestBuilder, requestBody);
        Call call = mClient.newCall(request);
        // Enqueueing runs the request on OkHttp's dispatcher threads, so this method returns
        // before any bytes are sent.
        call.enqueue(callback);
        LogUtils.i("Upload Url: " + url);
        return call;
    }
}
