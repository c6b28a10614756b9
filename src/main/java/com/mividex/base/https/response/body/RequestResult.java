package com.mividex.base.https.response.body;

import com.mividex.base.https.callback.CommonCallback;

/**
 * 请求结果，附带服务器返回的原始内容（下载时为保存的文件路径）
 */
public class RequestResult extends ResponseResult {

    /**
     * Shown when a status 200 body cannot be parsed, since only then does this default reach
     * onFailed.
     */
    private static final String DEFAULT_MESSAGE = "服务器返回数据解析失败";

    private String responseBody;

    public RequestResult(String url) {
        this(url, CommonCallback.RESPONSE_RESULT_TYPE_SUCCESS, DEFAULT_MESSAGE, null);
    }

    public RequestResult(String url, int code, String message, String responseBody) {
        super(url, code, message);
        this.responseBody = responseBody;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }
}
