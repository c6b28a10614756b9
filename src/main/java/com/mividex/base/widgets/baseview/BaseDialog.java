/*
 * Base for dialogs on a default style: putContentView sets the window type and layout and returns
 * the window, which setParams then positions and sizes. Subclasses supply their own window styling
 * in customViewStyle, and setCancel and setTouch control whether the back key or an outside tap
 * dismisses it.
 */
package com.mividex.base.widgets.baseview;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.mividex.base.R;

public abstract class BaseDialog extends Dialog {

    /**
     * Same values as ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT, for use as the width or
     * height given to setParams.
     */
    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;

    public BaseDialog(Context context) {
        // Without a theme id the dialog uses R.style.BaseDialogStyle.
        this(context, R.style.BaseDialogStyle);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 设置Dialog的显示布局，需要用到WindowManager
     *
     * @param context
     */
    public abstract void customViewStyle(Context context);

    /**
     * 加载布局
     *
     * @param context
     */
    public Window putContentView(Context context, int layoutId) {
        Window window = getWindow();
        // Chooses the window type by API level: TYPE_TOAST from KitKat (API 19) on, TYPE_PHONE
        // below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            window.setType(WindowManager.LayoutParams.TYPE_TOAST);
        else
            window.setType(WindowManager.LayoutParams.TYPE_PHONE);
        window.setContentView(layoutId);
        return window;
    }

    /**
     * 设置是否外部拦截触摸事件
     *
     * @param isTouchCancel
     */
    public void setTouch(boolean isTouchCancel) {
        setCanceledOnTouchOutside(isTouchCancel);
    }

    /**
     * 设置是否返回键拦截取消
     *
     * @param isBackCancel
     */
    public void setCancel(boolean isBackCancel) {
        setCancelable(isBackCancel);
    }

    /**
     * 设置弹窗的位置和宽高, WRAP_CONTENT-->根据内容自适应
     *
     * @param window
     * @param gravity
     * @param width
     * @param height
     */
    public void setParams(Window window, int gravity, int width, int height) {
        // Edits the window's current attributes and writes them back, since setAttributes is what
        // applies the change; for example Gravity.BOTTOM with MATCH_PARENT and WRAP_CONTENT gives
        // a full-width window at the bottom, as tall as its content.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.width = width;
        params.height = height;
        window.setAttributes(params);
    }
}
