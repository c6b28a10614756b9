/*
 * Abstract base for handlers of actions called from H5 pages. Subclasses implement the synchronous
 * exec and the asynchronous execAsyn, which take JSON arguments, and the shorter overloads forward
 * with null args. The lifecycle hooks do nothing by default, so subclasses override only the ones
 * they need.
 */
package com.mividex.h5library.h5frame;

import android.os.Bundle;

import com.mividex.h5library.exceptions.ActionNotFoundException;

import org.json.JSONObject;

/**
 * 类名称：h5library.h5frame
 *
 * H5请求的执行类：同步请求exec，异步请求execAsyn，以及跟随Fragment的生命周期
 *
 */
public abstract class RequestImpl {

    /**
     * 同步请求（无参数）
     */
    public ResponseResult exec(String action) throws ActionNotFoundException {
        // Implementations therefore receive null, not an empty JSONObject, when no arguments are
        // given.
        return exec(action, null);
    }

    /**
     * 同步请求
     */
    public abstract ResponseResult exec(String action, JSONObject args) throws ActionNotFoundException;

    /**
     * 异步请求（无参数）
     */
    public ResponseResult execAsyn(String action, String requestID) throws ActionNotFoundException {
        return execAsyn(action, null, requestID);
    }

    /**
     * 异步请求，返回null时结果稍后通过jsCallBack回传
     */
    public abstract ResponseResult execAsyn(String action, JSONObject args, String requestID) throws ActionNotFoundException;

    public void onStart() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onSaveInstanceState(Bundle outState) {

    }

    public void onDestroy() {

    }
}
