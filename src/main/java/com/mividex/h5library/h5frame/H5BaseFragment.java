/*
 * Base fragment that hosts a WebView wired as a two-way bridge between page script and a
 * RequestImpl. Subclasses assign wvWebView and mRequest and then call initView(), which configures
 * the settings, installs the two private clients and injects AppJavaInterface. Script reaches Java
 * in two ways: synchronously through prompt(), answered by onJsPrompt with the JSON result, or
 * asynchronously by navigating to a URL that starts with the bridge tag. In the asynchronous case
 * an AsynRequestImpl later calls the page's callBackJs with the result and the request id.
 * Lifecycle callbacks are forwarded to mRequest, and helper methods build local asset URLs and
 * load or reload pages.
 */
package com.mividex.h5library.h5frame;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mividex.appframe.constants.BaseApiConstant;
import com.mividex.base.fragment.BaseFragment;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.tools.LogUtils;
import com.mividex.h5library.constants.Constant;
import com.mividex.h5library.exceptions.ActionNotFoundException;
import com.mividex.h5library.interfaces.AppJavaInterface;
import com.mividex.h5library.interfaces.IAsynRequest;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class H5BaseFragment extends BaseFragment {
    public static final String COM_TAG = "JIEJUEH5";

    // Webview
    public WebView wvWebView = null;
    public WebServerClient mWebviewClient;
    public WebChromeClient mWebChromeClient;

    // Request
    public RequestImpl mRequest;

    public boolean isBound;

    @Override
    public void onStart() {
        // mRequest must be assigned before onStart, since every lifecycle forward uses it
        // unguarded. It is called before the superclass on start, pause and destroy, and after it
        // on resume and save.
        this.mRequest.onStart();
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mRequest.onResume();
    }

    @Override
    public void onPause() {
        this.mRequest.onPause();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.mRequest.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        this.mRequest.onDestroy();
        super.onDestroy();
    }

    /**
     * Left empty; WebView setup happens in the no-argument initView(), which is called once
     * wvWebView is set.
     */
    @Override
    public void initView(View view) {

    }

    /**
     * 初始化 webView
     */
    @JavascriptInterface
    @SuppressLint("SetJavaScriptEnabled")
    public void initView() {
        // Requires a non-null wvWebView. Key events on the view go to the subclass's onKeyDown,
        // whose return value decides whether the event is consumed.
        this.wvWebView.requestFocus();

        // 处理按钮事件
        this.wvWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return onKeyDown(v, keyCode, event);
            }
        });

        WebSettings webSettings = this.wvWebView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 有JS互动的界面
        webSettings.setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE keeps loads from being served from the HTTP cache; DOM storage is enabled
        // for page scripts.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content modes exist only from API 21, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 设置 WebScripterViewClient
        this.mWebviewClient = new WebServerClient();
        // The WebViewClient's Handler is created here, so it is bound to the looper of the thread
        // that runs initView.
        this.mWebChromeClient = new WebServerChromeClient();
        this.wvWebView.setWebChromeClient(this.mWebChromeClient);
        this.wvWebView.setWebViewClient(this.mWebviewClient);
        this.wvWebView.setVerticalScrollBarEnabled(false);
        this.wvWebView.requestFocusFromTouch();

        // 允许 webview 客户与 java相互调用
        this.wvWebView.addJavascriptInterface(new AppJavaInterface(), Constant.ANDROID_ACTION_NAME);

        // 本地文件页面不得跨域读取其他文件或站点的数据
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { //Jelly_Bean
            // 通过反射调用 setAllowUniversalAccessFromFileURLs
            Class<?> clazz = this.wvWebView.getSettings().getClass();
            try {
                // The setter is looked up by reflection at run time; if it cannot be found or
                // invoked, the error is only printed and setup continues.
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(this.wvWebView.getSettings(), false);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 实现按键事件, 比如返回和退出
     *
     * @param view
     *            任何触发按键的View
     * @param keyCode
     *            按键Code
     * @param event
     *            按什么键
     * @return 设置是否有效
     */
    public abstract boolean onKeyDown(View view, int keyCode, KeyEvent event);

    /**
     * JS 回调
     *
     * @param message
     *            回调的Java结果字符串
     */
    public void jsCallBack(final String message, final String requestID) {

        // 转义后放入 JS 单引号字符串
        final String safeMessage = String.valueOf(message).replace("\\", "\\\\").replace("'", "\\'");
        // Both values are escaped the same way, backslashes first and then single quotes, so a'b
        // becomes a\'b inside the quoted argument.
        final String safeId = String.valueOf(requestID).replace("\\", "\\\\").replace("'", "\\'");
        final String url = "javascript:" + Constant.ANDROID_JS_TAG + ".callBackJs('" + safeMessage + "','" + safeId
                + "')";

        // Posting to the WebView runs loadUrl on its UI thread, so this method may be called from
        // any thread; the log line below can run before the script does.
        this.wvWebView.post(new Runnable() {
            @Override
            public void run() {
                wvWebView.loadUrl(url);
            }
        });

        LogUtils.e("* * * * * * * * * * * Asyn Result: " + message + "    request id: " + requestID
                + "* * * * * * * * * * *");
    }

    /**
     * 加载一个网页
     */
    public void loadUrl(String url) {
        // When the WebView is not set yet, the URL is only logged.
        if (this.wvWebView != null)
            this.wvWebView.loadUrl(url);
        LogUtils.e("Url: " + url);
    }

    /**
     * Routes navigation. Bridge-tag URLs start an asynchronous request instead of loading; other
     * links are consumed, loaded in place, or handed to another app.
     */
    private class WebServerClient extends WebViewClient {

        @SuppressLint("HandlerLeak")
        Handler webViewClientHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;

                super.handleMessage(msg);
            }

        };

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean isOverUrl = false;
            LogUtils.e("Url: " + url);
            if (url != null && url.toUpperCase().startsWith(Constant.ANDROID_JS_TAG)) {

                String id;
                try {
                    // The id is everything after the first id=, which is 7 for the URL above.
                    // Without id=, indexOf gives -1 and the substring starts at index 2.
                    id = url.substring(url.indexOf("id=") + 3);
                } catch (Exception e) {
                    e.printStackTrace();
                    return isOverUrl;
                }

                if (!EmptyUtils.isEmpty(id)) {
                    JSONObject cmd = null;
                    JSONObject arg = null;
                    // Null, empty or {} strings leave cmd or arg null.
                    final String cmdJsonStr = AppJavaInterface.getCmdOnce(id);
                    final String argJsonStr = AppJavaInterface.getArgOnce(id);

                    try {
                        if ((cmdJsonStr != null) && !cmdJsonStr.isEmpty() && !cmdJsonStr.equals("{}")) {
                            cmd = new JSONObject(cmdJsonStr);
                        }

                        if ((argJsonStr != null) && !argJsonStr.isEmpty() && !argJsonStr.equals("{}")) {
                            arg = new JSONObject(argJsonStr);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Malformed JSON returns false, so the WebView goes on to load the URL
                        // itself.
                        return isOverUrl;
                    }
                    try {
                        // 一体式 Ajax
                        final IAsynRequest asyn = new AsynRequestImpl();
                        // A null cmd makes this line throw; the catch below swallows it, and false
                        // is returned, as for any other setup failure.
                        final String action = cmd.getString(Constant.ANDROID_JS_ACTION);
                        asyn.setAction(action);
                        asyn.setArgs(arg);
                        asyn.setWebView(wvWebView);
                        asyn.setHandler(webViewClientHandler);
                        asyn.setRequestID(id);
                        asyn.setRequest(mRequest);
                        // The request runs on the activity's UI thread rather than a worker
                        // thread; returning true stops the WebView from navigating.
                        getActivity().runOnUiThread(asyn);
                        isOverUrl = true;
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            } else {
                // Any URL containing tel: is consumed and nothing else is done with it.
                if (url.indexOf("tel:") >= 0) {
                    // 拦截拨打电话的链接
                    isOverUrl = true;
                } else if (url.startsWith("file:///android_asset/") || url.startsWith(BaseApiConstant.getServerPrefixApi() + "/")) {
                    // 带 JS 桥的 WebView 只打开本地页面和本应用服务器的页面
                    view.loadUrl(url);
                    // Asset pages and pages under the server prefix are loaded explicitly into
                    // this bridged WebView, and the default navigation is cancelled.
                    isOverUrl = true;
                } else {
                    // 其他站点的链接交给浏览器打开
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    // Every other URL goes to an ACTION_VIEW intent; startActivity throws if no
                    // app can handle the URI.
                    isOverUrl = true;
                }
            }

            return isOverUrl;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书错误时取消加载
            handler.cancel();
        }
    }

    /**
     * Answers synchronous bridge calls that page script sends through prompt().
     */
    private class WebServerChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String jsonStrAction, String jsonStrArgs,
                                  JsPromptResult result) {
            // Starts empty so that the confirm in finally always has a value, even when exec
            // fails.
            String execResult = "";

            LogUtils.e(
                    "Url: " + url + "      Action: " + jsonStrAction + "     Args:" + jsonStrArgs + "     Result:"
                            + result);

            try {
                JSONObject cmd = null;
                // The prompt message carries the command JSON and the default value carries the
                // arguments; an argument string of null, empty or the text null selects exec
                // without arguments.
                cmd = new JSONObject(jsonStrAction);
                final String action = cmd.getString(Constant.ANDROID_JS_ACTION);
                JSONObject args;

                ResponseResult responseResult;
                if (jsonStrArgs == null || jsonStrArgs.equals("") || jsonStrArgs.equals("null")) {
                    responseResult = mRequest.exec(action);
                } else {
                    // 一体式 Ajax
                    args = new JSONObject(jsonStrArgs);
                    responseResult = mRequest.exec(action, args);
                }

                if (result != null) {
                    execResult = responseResult.getJSONString();
                }
            } catch (JSONException e) {
                // Parse errors, a missing action and runtime exceptions all become an error JSON
                // with status 1 and the exception message.
                execResult = ResponseResult.getErrorJSON(e);
            } catch (ActionNotFoundException e) {
                execResult = ResponseResult.getErrorJSON(e);
            } catch (RuntimeException e) {
                execResult = ResponseResult.getErrorJSON(e);
            } finally {
                // Because confirm always runs and true is returned, the page's prompt call gets
                // the JSON string back and no dialog is shown.
                result.confirm(execResult);
                LogUtils.e("* * * * * * * * * * * Exec Result: " + execResult + "* * * * * * * * * * *");
                // 其他异常也在此处结束并返回
                return true;
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

    }

    /**
     * 设置保存类名称
     * @param params    参数
     * @param name      类名称
     */
    public void setName(Map<String, Object> params, String name) {
        // The value gets a leading slash, matching the name segment that getLocalUrl builds.
        params.put("name", "/" + name);
    }

    /**
     * 获取 路径 file:///android_asset/h5/index.html?name=/name
     * @param name  路径名称
     * @return  路径
     */
    public String getLocalUrl(String name) {
        return getLocalUrl(name, null);
    }

    /**
     * 获取 路径 file:///android_asset/h5/index.html?name=/name
     * @param name  路径名称
     * @param params    页面参数
     * @return  路径
     */
    public String getLocalUrl(String name, Map<String, Object> params) {
        String url = "file:///android_asset" + File.separator + "h5" + File.separator + "index.html?name=" + "/"
                + name;
        // Entries with null values are skipped; the rest are appended as key=value joined by & in
        // the map's key order, so {id=5, tab=2} gives ...name=/home&id=5&tab=2. If every value is
        // null, the base URL is returned.
        if (!EmptyUtils.isEmpty(params)) {
            StringBuilder tempParams = null;
            Set<String> set = params.keySet();
            int pos = 0;
            for (String key : set) {
                if (params.get(key) != null) {
                    if (pos == 0) {
                        tempParams = new StringBuilder(String.format("%s&", url));
                    }

                    if (pos > 0 && tempParams != null)
                        tempParams.append("&");

                    tempParams.append(String.format("%s=%s", key, params.get(key).toString()));
                    pos++;
                }
            }
            if (tempParams != null) {
                url = tempParams.toString();
            }
            LogUtils.e("H5 Url: " + url);
        }
        return url;
    }

    /**
     * 刷新网页
     */
    public void webviewReload() {
        // A reload is skipped while the WebView is not set.
        if (this.wvWebView != null) {
            this.wvWebView.reload();
        }
    }

}
