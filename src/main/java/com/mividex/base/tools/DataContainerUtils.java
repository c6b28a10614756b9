/*
 * Keeps values in one process-wide static map so one caller can store data and another can read it
 * later. By default a read also removes what it returns, so each stored value is consumed once.
 * Every setter and getter logs the map's whole contents.
 */
package com.mividex.base.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * DataContainerUtils 1. 传数据, 2. 取数据后自动清除
 */
public class DataContainerUtils {
    private static final Map<String, Object> DATA_CONTAINER = new HashMap<>();

    public static void setData(String key, Object data) {
        // A null key or null value is dropped without notice; an existing key is overwritten.
        if (key != null && data != null) DATA_CONTAINER.put(key, data);
        LogUtils.i(DATA_CONTAINER.toString());
    }

    public static void setData(Map<String, Object> data) {
        if (data != null) {
            for (String s : data.keySet()) {
                // Entries are copied one by one, null values included, and replace any existing
                // keys.
                DATA_CONTAINER.put(s, data.get(s));
            }
        }
        LogUtils.i(DATA_CONTAINER.toString());
    }

    public static Map getData() {
        return getData(true);
    }

    public static Map getData(boolean isRemove) {
        LogUtils.i("get data before: " + DATA_CONTAINER.toString());
        // Returns a fresh copy, so clearing the container afterwards does not empty the returned
        // map; an empty container gives an empty map, never null.
        Map<String, Object> tempData = new HashMap<>();
        if (!EmptyUtils.isEmpty(DATA_CONTAINER)) {
            tempData.putAll(DATA_CONTAINER);
            if (isRemove) DATA_CONTAINER.clear();
        }
        LogUtils.i("get data after: " + DATA_CONTAINER.toString());
        return tempData;
    }

    public static Object getData(String key) {
        return getData(key, true);
    }

    public static Object getData(String key, boolean isRemove) {
        LogUtils.i("get data before: " + DATA_CONTAINER.toString());
        Object o = null;
        // A key EmptyUtils reports as empty, or an empty container, returns null without touching
        // the map; a missing key also gives null.
        if (!EmptyUtils.isEmpty(key) && !EmptyUtils.isEmpty(DATA_CONTAINER)) {
            if (DATA_CONTAINER.containsKey(key)) {
                o = DATA_CONTAINER.get(key);
                if (isRemove) DATA_CONTAINER.remove(key);
            }
        }

        LogUtils.i("get data after: " + DATA_CONTAINER.toString());
        return o;
    }

    public static String deleteData(String key) {
        if (!EmptyUtils.isEmpty(DATA_CONTAINER)) {
            if (DATA_CONTAINER.containsKey(key)) {
                DATA_CONTAINER.remove(key);
            }
        }
        // Returns the key passed in whether or not it was present.
        return key;
    }
}
