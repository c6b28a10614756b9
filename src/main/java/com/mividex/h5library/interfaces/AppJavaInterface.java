/*
 * Bridges page script and native code through methods marked @JavascriptInterface. Script stores
 * strings by id in two static tables shared by every instance, and native code later reads and
 * removes each entry with getCmdOnce or getArgOnce. serverSyn saves the seat argument for two seat
 * actions, then posts the action and argument as a RequestBody on the default EventBus.
 */
package com.mividex.h5library.interfaces;

import android.webkit.JavascriptInterface;

import com.mividex.base.tools.LogUtils;
import com.mividex.base.tools.PreferenceUtils;
import com.mividex.h5library.h5frame.RequestBody;

import java.io.Serializable;
import java.util.Hashtable;

import org.greenrobot.eventbus.EventBus;

/**
 * JS与Native数据交互类
 */
public class AppJavaInterface implements Serializable {

    private static final long serialVersionUID = 1898316400768814976L;

    /**保存js返回的结果*/
    private static Hashtable<String, String> cmdContainer = new Hashtable<>();

    private static Hashtable<String, String> argContainer = new Hashtable<>();

    /** Native 调用 JS方法存储字符串的方法*/
    @JavascriptInterface
    public void setCmds(String cmd, String id) {
        // A later call with the same id replaces the earlier string; Hashtable throws
        // NullPointerException if cmd or id is null.
        cmdContainer.put(id, cmd);
        LogUtils.e("ID: " + id + "    CMD: " + cmd);
    }

    /** Native 调用 JS方法存储字符串的方法*/
    @JavascriptInterface
    public void setArgs(String arg, String id) {
        // Same store-by-id rule as setCmds, using the separate argument table.
        argContainer.put(id, arg);
        LogUtils.e("ID: " + id + "    ARG: " + arg);
    }

    /**JS调用Java方法*/
    @JavascriptInterface
    public void serverSyn(String action) {
        // Forwards an empty arg; only the seat actions below replace the stored seatInfo.
        serverSyn(action, "");
    }

    /**JS调用Java方法*/
    @JavascriptInterface
    public void serverSyn(String action, String arg) {
        //保存座位ID：只有选座的动作带着座位
        if ("reserveResult".equals(action) || "changeSeatResult".equals(action)) {
            // Overwrites any earlier seatInfo in the app_info preferences, so only the latest
            // reserve or change result is kept.
            PreferenceUtils.putString("app_info", "seatInfo", arg);
        }
        // Subscribers then receive the request through the default EventBus.
        RequestBody requestBody = new RequestBody(action, arg);
        EventBus.getDefault().post(requestBody);
        LogUtils.e("Action: "+action+"    ARG: " + arg);
    }

    /**JS获取Native方法传入的字符串*/
    public static String getCmdOnce(String id) {
        // Reading and removing makes each value single-use: a second call with the same id returns
        // null.
        String value = cmdContainer.get(id);
        cmdContainer.remove(id);
        return value;
    }

    /**JS获取Native方法传入的字符串*/
    public static String getArgOnce(String id) {
        String value = argContainer.get(id);
        argContainer.remove(id);
        return value;
    }
}
