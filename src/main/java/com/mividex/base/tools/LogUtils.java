/*
 * Thin static facade over the Logger library: each level method forwards to Logger, and
 * setLogConfig sets the tag, printed stack depth and whether anything is printed. Throwable
 * overloads use the exception's message as the log text.
 */
package com.mividex.base.tools;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Settings;

public class LogUtils {

    public static void d(Object object) {
        Logger.d(object);
    }

    public static void d(Throwable tr) {
        // tr must be non-null, since its message is read before Logger is called; the same holds
        // for every Throwable overload.
        Logger.d(tr.getMessage(), tr);
    }

    public static void e(String content) {
        Logger.e(content);
    }

    public static void e(Throwable tr) {
        Logger.e(tr.getMessage(), tr);
    }

    public static void i(String content) {
        Logger.i(content);
    }

    public static void i(Throwable tr) {
        Logger.i(tr.getMessage(), tr);
    }

    public static void v(String content) {
        Logger.v(content);
    }

    public static void v(String content, Throwable tr) {
        Logger.v(content, tr);
    }

    public static void w(String content) {
        Logger.w(content);
    }

    public static void w(String content, Throwable tr) {
        Logger.w(content, tr);
    }

    public static void w(Throwable tr) {
        Logger.w(tr.getMessage(), tr);
    }

    public static void printJson(String jsonStr) {
        Logger.json(jsonStr);
    }

    public static void printXml(String xml) {
        Logger.xml(xml);
    }

    public void uploadLogInfo() {

    }

    public void saveLogInfo() {

    }

    /**
     * 建议在base层为每个App对设置一个Logger对象，初始化，BaseApplication --> Logger
     * tag       --> mark
     * method       --> 打印方法栈列表，包含所在类及方法
     * isPrintLog   --> 判断是调试还是发版，是否输出日志
     *
     * @param tag
     * @param method
     * @param isPrintLog
     * @return
     */
    public static Settings setLogConfig(String tag, int method, boolean isPrintLog) {
        // methodCount sets how many stack frames are printed, methodOffset(2) skips two extra
        // frames of that trace, and thread info is left out.
        Settings logConfig = Logger.init(tag)
                .methodCount(method)
                .methodOffset(2)
                .hideThreadInfo();
        // With printing off, LogLevel.NONE silences every call routed through this class,
        // including the logging in DataContainerUtils and BaseReceiver.
        if (isPrintLog)
            logConfig.logLevel(LogLevel.FULL);
        else
            logConfig.logLevel(LogLevel.NONE);

        // Returns the settings so callers can chain further options.
        return logConfig;
    }

}
