/*
 * Turns an OkHttp response or failure into a RequestResult, then posts the status code as a
 * message. Parsing and the onFailed, onSuccess and onFinished callbacks therefore run on the
 * handler's thread. Bodies are parsed from JSON into mClz, except that a DownloadCallback given
 * success receives a File, built by using the body string as a path.
 */
package com.mividex.base.https.callback;

import android.os.Message;
import android.util.Log;

import com.mividex.base.https.response.body.RequestResult;
import com.mividex.base.tools.JsonUtils;
import com.mividex.base.tools.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 基本文本请求回调，直接返回需要解析对象的方法，不做任何数据处理
 */
public abstract class BaseRequestCallback<T> extends CommonCallback<T> {
    /**
     * Latest result, written on the OkHttp callback thread by onResponse or onFailure and read
     * when the posted message is handled.
     */
    public RequestResult mResult;

    @Override
    public void onResponseHandler(Message msg) {
        int type = msg.what;

        // Progress messages carry no result and are skipped here; UploadCallback reports progress
        // after calling this.
        if (type != RESPONSE_RESULT_TYPE_LOADING) {
            String jsonStr = mResult.getResponseBody();
            Object o;
            if (this instanceof DownloadCallback && type == RESPONSE_RESULT_TYPE_SUCCESS) {
                o = new File(jsonStr);
            } else {
                // A null parse turns any code, even 200, into a failure, so an unparseable body
                // reaches onFailed.
                o = JsonUtils.fromJson(jsonStr, mClz);
                if (o == null) {
                    type = RESPONSE_RESULT_TYPE_FAILED;
                }
            }

            // Only 0 and 200 have branches. Another status whose body did parse calls neither, but
            // onFinished still runs.
            switch (type) {
                case RESPONSE_RESULT_TYPE_FAILED:
                    onFailed(mResult);
                    break;

                case RESPONSE_RESULT_TYPE_SUCCESS:
                    onSuccess((T) o);
                    break;
            }

            onFinished();

            LogUtils.i("Request Result "
                    + " Url: " + mResult.getUrl() + "       Code: " + mResult.getCode() + "       Meagess:"
                    + mResult.getMessage() + "       Response Body: " + mResult.getResponseBody());
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        String url = getRequestUrl(call);
        String message;
        if (e instanceof UnknownHostException) {
            message = "网络请求出错，请检查网络";
        } else if (e instanceof SocketException) {
            message = "网络请求出错，连接重置";
        } else if (e instanceof FileNotFoundException) {
            message = "文件不存在";
        } else {
            message = e.getMessage();
        }
        // A network error is reported as code 0 with an empty body and a readable message. For
        // example, an unknown host gives the check-your-network text.
        mResult = new RequestResult(url, RESPONSE_RESULT_TYPE_FAILED, message, "");
        sendEmptyMessage(RESPONSE_RESULT_TYPE_FAILED);

        LogUtils.e(Log.getStackTraceString(e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String url = getRequestUrl(call);
        mResult = new RequestResult(url);
        int code = response.code();
        if (response.isSuccessful()) {
            // string() reads the whole body and closes it, so the body can be read only once.
            String responseBody = response.body().string();
            mResult.setResponseBody(responseBody);
        } else {
            String message = null;
            switch (code) {
                case 400:
                    message = "请求出错";
                    break;
                case 403:
                    message = "资源不可用,权限不够";
                    break;
                case 404:
                    message = "无法找到指定位置的资源";
                    break;
                case 500:
                    message = "系统出错";
                    break;
                case 502:
                    message = "请求超时";
                    break;
            }

            mResult.setCode(code);
            mResult.setMessage(message);
            response.close();
        }
        // The HTTP code becomes the message type, and only exactly 200 counts as success in
        // onResponseHandler, so a 201 is not handled as success.
        sendEmptyMessage(code);
    }
}
