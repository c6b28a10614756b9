/*
 * Value object describing a request outcome: the request URL, a status or error code and a
 * user-facing message. The URL is fixed at construction, but code and message have setters, so the
 * outcome can be rewritten after the object is made. toString prints all three fields.
 */
package com.mividex.base.https.response.body;

/**
 * 请求结果的基本描述：请求地址、结果码、提示信息
 */
public class ResponseResult {

    private String url;

    /**
     * HTTP状态码，网络错误时为0，或由业务结果转换而来的错误码
     */
    private int code;

    /**
     * 给用户看的提示信息
     */
    private String message;

    public ResponseResult(String url, int code, String message) {
        this.url = url;
        this.code = code;
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ResponseResult{url='" + url + "', code=" + code + ", message='" + message + "'}";
    }
}
