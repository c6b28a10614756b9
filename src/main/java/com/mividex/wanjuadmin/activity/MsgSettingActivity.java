/*
 * Supplies the framework's activity hooks with empty bodies and a content layout value of 0,
 * adding no views, data or listeners.
 */
package com.mividex.wanjuadmin.activity;

import android.os.Bundle;

import com.mividex.appframe.base.FrameActivity;

public class MsgSettingActivity extends FrameActivity {

    @Override
    public int putContentView() {
        return 0;
    }

    @Override
    public void initView() {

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
