package com.mividex.base.widgets.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 导航栏基类，子类在initView中加载布局并解析属性
 */
public abstract class BaseTitlebar extends LinearLayout {

    public BaseTitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Called from the constructor, so subclass fields must not rely on initializers.
        initView(context, attrs);
    }

    /**
     * 加载布局、解析自定义属性
     */
    public abstract void initView(Context context, AttributeSet attrs);
}
