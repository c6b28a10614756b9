/*
 * Returns the pixel width and height from the given context's current display metrics.
 */
package com.mividex.base.tools;

import android.content.Context;

/**
 * ScreenUtils 屏幕宽高（px）
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
