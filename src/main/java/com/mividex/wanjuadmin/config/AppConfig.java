package com.mividex.wanjuadmin.config;

import com.mividex.appframe.config.BaseAppConfig;

/**
 * <p>应用配置类，继承自BaseAppConfig</p>
 */

public class AppConfig extends BaseAppConfig {
}
