/*
 * Gives empty bodies to the left and right icon and text title bar click callbacks, so a subclass
 * overrides only the clicks it handles.
 */
package com.mividex.wanjuadmin.widgets.interfaces;

import com.mividex.appframe.widgets.interfaces.OnClickTitlebarListener;

/**
 * 类 描 述：标题栏点击监听
 */

public class TitlebarListener implements OnClickTitlebarListener {

    @Override
    public void onClickLeftIcon() {

    }

    @Override
    public void onClickLeftText() {

    }

    @Override
    public void onClickRightText() {

    }

    @Override
    public void onClickRightIcon() {

    }
}
