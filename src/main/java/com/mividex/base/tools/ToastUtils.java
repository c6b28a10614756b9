/*
 * Keeps one lazily created CustomToast subclass instance. The accessor is synchronized, so
 * concurrent first calls all get the same object.
 */
package com.mividex.base.tools;

import com.mividex.base.widgets.views.CustomToast;

/**
 * ToastUtils 全局Toast，需在Application创建后、主线程中使用
 */
public class ToastUtils extends CustomToast {

    private static ToastUtils instance;

    private ToastUtils() {
        super();
    }

    public static synchronized ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }
}
