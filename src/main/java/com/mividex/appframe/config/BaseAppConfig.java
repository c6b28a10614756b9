package com.mividex.appframe.config;

/**
 * 关于项目的一些配置文件
 */
public class BaseAppConfig {

    /**
     * app应用在运行期间的日志管理，判断是否需要打印日志
     * true - 打印
     * false - 不打印
     */
    public static final boolean IS_PRINT_LOG = true;

    /**
     * 是否为发布模式
     */
    public static final boolean IS_RELEASE_MODE = true;

}
