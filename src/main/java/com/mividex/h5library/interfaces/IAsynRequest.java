/*
 * Describes a task that is handed its handler, request, WebView, request id, JSON arguments and
 * action through setters, then executed through Runnable.run.
 */
package com.mividex.h5library.interfaces;

import android.os.Handler;
import android.webkit.WebView;

import com.mividex.h5library.h5frame.RequestImpl;

import org.json.JSONObject;

/**
 * Json异步执行和H5框架交互
 */
public interface IAsynRequest extends Runnable {

    public void setHandler(Handler handler);

    public void setRequest(RequestImpl request);

    public void setWebView(WebView view);

    public void setRequestID(String requestID);

    public void setArgs(JSONObject args);

    public void setAction(String action);
}
