/*
 * Converts between dp, sp and pixels using the display metrics of the application, reached through
 * the BaseApplication singleton.
 */
package com.mividex.base.tools;

import android.content.Context;
import android.util.TypedValue;

import com.mividex.base.application.BaseApplication;

public class DensityUtils {

    /**
     * @param dpVal dp
     * @return pix
     */
    public static int dp2px(float dpVal) {
        // applyDimension multiplies by density and the int cast truncates: 10.5 dp at density 1.5
        // gives 15.75, returned as 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, BaseApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics());
    }

    /**
     * @param spVal sp
     * @return pix
     */
    public static int sp2px(float spVal) {
        // sp scales by scaledDensity, which includes the user's font size setting, so the result
        // can differ from dp2px for the same value.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, BaseApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics());
    }

    /**
     * @param pxVal pix
     * @return dp
     */
    public static float px2dp(float pxVal) {
        Context context = BaseApplication.getInstance();
        final float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dp2px without rounding: 45 px at density 3.0 returns 15.0.
        return (pxVal / scale);
    }

    /**
     * @param pxVal pix
     * @return sp
     */
    public static float px2sp(float pxVal) {
        Context context = BaseApplication.getInstance().getApplicationContext();
        // Uses scaledDensity so the result mirrors sp2px.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (pxVal / scale);
    }
}
