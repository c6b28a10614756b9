/*
 * Supplies a fixed layout and leaves the three later template steps empty, so a subclass only
 * implements initView to place its content.
 */
package com.mividex.appframe.base;

import android.os.Bundle;

import com.mividex.appframe.R;

/**
 * H5页面的容器，子类在initView()中把H5 Fragment放入R.id.common_h5_content
 * 标题栏与返回键由H5 Fragment自己处理
 */
public abstract class H5Activity extends FrameActivity {

    @Override
    public int putContentView() {
        return R.layout.activity_h5_layout;
    }

    @Override
    public void initViewStatus(Bundle savedInstanceState) {

    }

    @Override
    public void initTitlebar() {

    }

    @Override
    public void setListener() {

    }
}
