/*
 * Reads and writes single values in a private SharedPreferences file named on each call, always
 * through the application context from BaseApplication. Each put or clear opens an editor and
 * commits it synchronously. The value is therefore on disk when the method returns, but the
 * calling thread waits for the write.
 */
package com.mividex.base.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.mividex.base.application.BaseApplication;

/**
 * PreferenceUtils 按文件名读写SharedPreferences
 */
public class PreferenceUtils {

    public static SharedPreferences getPreferences(String fileName) {
        return BaseApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void putString(String fileName, String key, String value) {
        getPreferences(fileName).edit().putString(key, value).commit();
    }

    /**
     * 没有保存时返回null
     */
    public static String getString(String fileName, String key) {
        return getPreferences(fileName).getString(key, null);
    }

    public static void putInt(String fileName, String key, int value) {
        getPreferences(fileName).edit().putInt(key, value).commit();
    }

    /**
     * 没有保存时返回0
     */
    public static int getInt(String fileName, String key) {
        // A missing key and a stored 0 both return 0. Callers that must tell them apart need to
        // check contains on getPreferences.
        return getPreferences(fileName).getInt(key, 0);
    }

    public static void putBoolean(String fileName, String key, boolean value) {
        getPreferences(fileName).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String fileName, String key, boolean defValue) {
        return getPreferences(fileName).getBoolean(key, defValue);
    }

    /**
     * 清空整个文件
     */
    public static void clear(String fileName) {
        getPreferences(fileName).edit().clear().commit();
    }
}
