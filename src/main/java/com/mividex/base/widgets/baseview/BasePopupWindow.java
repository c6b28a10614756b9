/*
 * Base for popup windows: subclasses give a layout id and bind views. initContentView inflates
 * that layout, runs initView on it, installs it as the popup content with the given size and touch
 * settings, then calls setPopupWindowStyle for subclass styling. Screen size helpers delegate to
 * ScreenUtils with the stored context.
 */
package com.mividex.base.widgets.baseview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mividex.base.tools.ScreenUtils;

public abstract class BasePopupWindow<T> extends PopupWindow {

    //布局宽高的快捷值
    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;
    /**
     * Set by initContentView and null until it has run.
     */
    public View mContentView;
    public Context mContext;

    public BasePopupWindow(Context context) {
        super(context);
        // Stored for layout inflation and for the screen size helpers.
        mContext = context;
    }

    /**
     * 提供布局id
     *
     * @return
     */
    public abstract int putContentView();

    public abstract void initView(View contentView);

    public void initContentView(int width, int height) {
        // initContentView is what sets the content view, so it has to run before the popup is
        // shown; initView runs before setContentView, so views are bound first.
        mContentView = loadContentView(putContentView());
        //初始化控件
        initView(mContentView);
        //设置PopupWindow的内容和属性
        setContentView(mContentView);
        setWidth(width);
        setHeight(height);
        // A non-null background, here transparent, together with the focusable and
        // outside-touchable flags, lets an outside touch or the back key dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        //动态设置PopupWindowStyle
        setPopupWindowStyle();
    }

    public View loadContentView(int layoutResId) {
        // With a null parent the root layout params in the XML are not applied; the popup size
        // comes from the width and height given to initContentView.
        return LayoutInflater.from(mContext).inflate(layoutResId, null);
    }

    public int getScreenWidth() {
        return ScreenUtils.getScreenWidth(mContext);
    }

    public int getScreenHeight() {
        return ScreenUtils.getScreenHeight(mContext);
    }

    /**
     * 设置布局的宽高，高为LayoutParams: wrap_content ; match_parent
     *
     * @param view
     * @param w
     * @param h
     */
    private void setViewSize(View view, int w, int h) {
        ViewGroup.LayoutParams linearParams = view.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = h;
        linearParams.width = w;
        view.setLayoutParams(linearParams);
    }

    public abstract void setPopupWindowStyle();
}
