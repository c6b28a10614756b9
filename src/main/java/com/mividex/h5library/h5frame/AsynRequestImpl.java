/*
 * Runs one asynchronous bridge request identified by a request id. The setters collect the action,
 * optional arguments, WebView, Handler and RequestImpl, and run() executes the action through
 * RequestImpl.execAsyn and hands the JSON result to page script. Every setter must be called
 * before run(), because the Handler, WebView and RequestImpl are used without null checks. In the
 * shown caller, run() is itself posted with runOnUiThread, and the script callback is then posted
 * again through the Handler.
 */
package com.mividex.h5library.h5frame;

import android.os.Handler;
import android.webkit.WebView;

import com.mividex.h5library.constants.Constant;
import com.mividex.h5library.exceptions.ActionNotFoundException;
import com.mividex.h5library.interfaces.IAsynRequest;

import org.json.JSONObject;

/**
 * 类名称：h5library.h5frame
 *
 * 异步的h5请求实现类
 *
 */
public class AsynRequestImpl implements IAsynRequest {
    private String mAction;
    private String mRequestID;
    private JSONObject mArgs;
    private WebView mWebView;
    private String mResponseBody;
    private Handler mHandler;
    private RequestImpl mH5Request;

    /**
     * 异步请求后的数据返回
     */
    @Override
    public void run() {
        ResponseResult result = null;
        try {
            // A null args object selects the execAsyn overload that takes no arguments.
            if (this.mArgs == null) {
                result = this.mH5Request.execAsyn(this.mAction, this.mRequestID);
            } else {
                result = this.mH5Request.execAsyn(this.mAction, this.mArgs, this.mRequestID);
            }
        } catch (ActionNotFoundException e) {
            e.printStackTrace();
            result = ResponseResult.responseErrorResult(e.getMessage());
        }

        // A null result or a null JSON string means no callback is sent for this id.
        if (result != null) {
            this.mResponseBody = result.getJSONString();
            if (this.mResponseBody != null) {
                this.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        jsCallBack(mResponseBody, mRequestID);
                    }
                });
            }
        }

    }

    @Override
    public void setAction(String action) {
        this.mAction = action;
    }

    @Override
    public void setArgs(JSONObject args) {
        this.mArgs = args;
    }

    @Override
    public void setWebView(WebView webView) {
        this.mWebView = webView;
    }

    @Override
    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    public void setRequestID(String requestID) {
        this.mRequestID = requestID;
    }

    @Override
    public void setRequest(RequestImpl request) {
        this.mH5Request = request;
    }

    public String getRequestID() {
        return this.mRequestID;
    }

    /**
     * Backslashes are escaped before single quotes, so the backslash added in front of each quote
     * is not doubled; for example it's becomes it\'s. A null input becomes the text null through
     * String.valueOf.
     */
    private void jsCallBack(final String responseBody, final String requestID) {
        // 转义后放入 JS 单引号字符串
        String safeBody = String.valueOf(responseBody).replace("\\", "\\\\").replace("'", "\\'");
        String safeId = String.valueOf(requestID).replace("\\", "\\\\").replace("'", "\\'");
        String url = "javascript:" + Constant.ANDROID_JS_TAG + ".callBackJs('" + safeBody + "','" + safeId + "')";
        mWebView.loadUrl(url);
    }
}
