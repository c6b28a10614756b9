package com.mividex.appframe.base;

import com.mividex.base.application.BaseApplication;

/**
 * 项目中Application的基类，初始化内容由子类的init()完成
 */
public abstract class FrameApplication extends BaseApplication {

}
