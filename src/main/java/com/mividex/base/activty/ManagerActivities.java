package com.mividex.base.activty;

import android.app.Activity;

import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.tools.LogUtils;

import java.util.HashMap;
import java.util.Iterator;

/**
 * <p/>
 * 描述：把所有运行activity管理,当前维护的activity容器相对的简单,当中无任何状态管理
 */

public class ManagerActivities {
    /**
     * The map holds strong references to activities until they are removed or closed. Keys are
     * normally fully qualified class names.
     */
    public static final HashMap<String, Activity> CONTAINERS = new HashMap<String, Activity>();

    /**
     * add activity to container
     *
     * @param key  activity key name
     * @param activity activity impl
     */
    public static void add(String key, Activity activity) {
        // An empty key or a null activity is ignored. An existing key is overwritten.
        if (!EmptyUtils.isEmpty(key) && null != activity) {
            CONTAINERS.put(key, activity);
            LogUtils.i(" add activity to container, containers size " + CONTAINERS.size());
        }

    }

    /**
     * remove activity from container
     *
     * @param key activity key
     */
    public static void remove(String key) {
        if (!EmptyUtils.isEmpty(CONTAINERS) && CONTAINERS.containsKey(key)) {
            CONTAINERS.remove(key);
            LogUtils.i("remove activity from container, containers size "
                    + CONTAINERS.size());
        }
    }

    /**
     * close activity
     *
     * @param key activity key
     */
    public static void close(String key) {
        if (!EmptyUtils.isEmpty(CONTAINERS) && CONTAINERS.containsKey(key)) {
            // The activity is finished before its entry is dropped. Its own onDestroy later finds
            // the key already gone.
            CONTAINERS.get(key).finish();
            CONTAINERS.remove(key);
            LogUtils.i("clear activity from container, container size "
                    + CONTAINERS.size());
        }
    }

    /**
     * close all activity
     */
    public static void closeAll() {
        if (!EmptyUtils.isEmpty(CONTAINERS)) {
            // Entries are only read while the loop runs; the map is cleared afterwards, so the key
            // set is not changed during the loop.
            for (String key : CONTAINERS.keySet()) {
                CONTAINERS.get(key).finish();
            }
            CONTAINERS.clear();
            LogUtils.i("clear activity from container, container size "
                    + CONTAINERS.size());
        }
    }

    /**
     * close all activity except the one with the given key
     *
     * @param keyName key of the activity to keep
     */
    public static void closeAll(String keyName) {
        if (!EmptyUtils.isEmpty(CONTAINERS)) {
            Iterator<String> iterator = CONTAINERS.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Removal goes through the iterator; removing from the map inside this loop would
                // throw ConcurrentModificationException. A null or unknown keyName closes every
                // activity.
                if (!key.equals(keyName)) {
                    CONTAINERS.get(key).finish();
                    iterator.remove();
                }
            }
            LogUtils.i("clear activity from container, container size "
                    + CONTAINERS.size());
        }
    }

    /**
     * get activity by key
     *
     * @param key activity key
     * @return activity
     */
    public static Activity getActivity(String key) {
        // Returns null when the key is not registered.
        Activity activity = null;
        if (!EmptyUtils.isEmpty(CONTAINERS)) {
            if (CONTAINERS.containsKey(key)) {
                activity = CONTAINERS.get(key);
            }
        }
        return activity;
    }
}
