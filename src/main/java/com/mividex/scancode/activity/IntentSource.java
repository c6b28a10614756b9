/*
 * Lists scan request sources, and onResume always resets the activity to NONE.
 */
package com.mividex.scancode.activity;

/**
 * 扫码类型
 */
public enum IntentSource {
    NATIVE_APP_INTENT,
    PRODUCT_SEARCH_LINK,
    ZXING_LINK,
    NONE, // 正常扫描
}
