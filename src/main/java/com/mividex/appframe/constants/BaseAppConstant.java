package com.mividex.appframe.constants;

/**
 * 调试项目的对外常量
 */
public class BaseAppConstant {

    /**
     * 项目名
     */
    public static final String PROJECT_NAME = "mtapi";

}
