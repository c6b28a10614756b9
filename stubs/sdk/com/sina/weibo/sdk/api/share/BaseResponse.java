// Stand-in for Sina Weibo SDK 3.x (com.sina.weibo.sdk.api.share): Weibo's answer, read from the
// extras of the intent Weibo returns with.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public static final String EXTRA_ERRCODE = "_weibo_resp_errcode";
    public static final String EXTRA_ERRMSG = "_weibo_resp_errstr";

    public int errCode;
    public String errMsg;
}
